// Stand-in for the monitoring extension's host name lookup (the host gives the real one).
package com.wm.isextdc;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class LocalHostName {
    /** This machine's name, from the JVM's own lookup. */
    public static String getLocalHostName() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostName();
    }
}
