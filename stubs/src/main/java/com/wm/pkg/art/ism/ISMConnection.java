// Stand-in for the adapter runtime's connection (the host gives the real one). Its state is set
// by whoever puts the connection in place (the example, the tests).
package com.wm.pkg.art.ism;

import java.util.Locale;

public class ISMConnection {
    public String name;
    public boolean enabled = true;
    public String adapterType;
    public String connTypeName;
    public int totalConnections;
    public int busyConnections;
    public long completionCount;
    public long failureCount;
    public String productPatchLevel;
    /** Error state, answered by pub.art.connection:queryConnectionState. */
    public boolean hasError;
    /** When the last error was recorded, in milliseconds; 0 when none was. */
    public long lastErrorTime;

    public ISMConnection(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAdapterType() {
        return adapterType;
    }

    public String getConnTypeName(Locale locale) {
        return connTypeName;
    }

    public int getTotalConnections() {
        return totalConnections;
    }

    public int getBusyConnections() {
        return busyConnections;
    }

    public int getFreeConnections() {
        return totalConnections - busyConnections;
    }

    public long getCompletionCount() {
        return completionCount;
    }

    public long getFailureCount() {
        return failureCount;
    }

    public String getProductPatchLevel() {
        return productPatchLevel;
    }
}
