// Stand-in for the monitoring extension's exception (the host gives the real one).
package com.wm.isextdc;

public class ISExtDCException extends Exception {
    public ISExtDCException(String message, int majorCode, int minorCode) {
        super(message + " [" + majorCode + "." + minorCode + "]");
    }
}
