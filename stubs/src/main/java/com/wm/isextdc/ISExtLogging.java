// Stand-in for the monitoring extension's log (the host gives the real one): one line on the
// standard error stream for each message, with its level, the message formatted with its
// arguments ({0}, {1}).
package com.wm.isextdc;

import java.text.MessageFormat;

public class ISExtLogging {
    private static void log(String level, String message, Object[] args) {
        String text = (message != null && args != null) ? MessageFormat.format(message, args) : message;
        System.err.println("[" + level + "] " + text);
    }

    public static void logError(String message, Object[] args) {
        log("ERROR", message, args);
    }

    public static void logError(Throwable t) {
        log("ERROR", String.valueOf(t), null);
    }

    public static void logWarning(String message, Object[] args) {
        log("WARNING", message, args);
    }

    public static void logVerbose(String message) {
        log("VERBOSE", message, null);
    }

    public static void logVerbose(String message, Object[] args) {
        log("VERBOSE", message, args);
    }
}
