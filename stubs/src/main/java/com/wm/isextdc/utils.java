// Stand-in for the monitoring extension's helpers (the host gives the real one).
package com.wm.isextdc;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class utils {
    public static String findCanonicalHostName(String hostName) throws UnknownHostException {
        return InetAddress.getByName(hostName).getCanonicalHostName();
    }

    /** The server's port, from the system property server.port (default 5555). */
    public static String getLocalPortNumber() {
        return System.getProperty("server.port", "5555");
    }

    /** The part of an object name before the colon ("domain:key=value,..."). */
    public static String getObjectClassType(String objectName) {
        int colon = objectName.indexOf(':');
        return colon < 0 ? objectName : objectName.substring(0, colon);
    }

    /** The value of key in the part after the colon, or null when the key is not there. */
    public static String getObjectNameKeyValue(String objectName, String key) {
        String[] pairs = objectName.substring(objectName.indexOf(':') + 1).split(",");
        for (int i = 0; i < pairs.length; i++) {
            int equals = pairs[i].indexOf('=');
            if (equals > 0 && pairs[i].substring(0, equals).equals(key))
                return pairs[i].substring(equals + 1);
        }
        return null;
    }
}
