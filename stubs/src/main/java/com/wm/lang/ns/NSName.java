// Stand-in for the server's namespace name (the host gives the real one): a service's full
// folder:service name.
package com.wm.lang.ns;

public class NSName {
    private final String fullName;

    private NSName(String fullName) {
        this.fullName = fullName;
    }

    public static NSName create(String fullName) {
        return new NSName(fullName);
    }

    public String toString() {
        return fullName;
    }
}
