// Stand-in for the server's client-side ServiceException (the host gives the real one).
package com.wm.app.b2b.client;

public class ServiceException extends Exception {
    public ServiceException(Throwable cause) {
        super(cause);
    }
}
