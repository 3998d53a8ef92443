// Stand-in for the server's API (the host gives the real one): its error log.
package com.wm.app.b2b.server;

public class ServerAPI {
    public static void logError(Throwable t) {
        System.err.println("[SERVER ERROR] " + t);
    }
}
