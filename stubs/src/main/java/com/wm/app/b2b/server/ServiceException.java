// Stand-in for the server's ServiceException (the host gives the real one).
package com.wm.app.b2b.server;

public class ServiceException extends Exception {
    public ServiceException(Throwable cause) {
        super(cause);
    }
}
