// Stand-in for the adapter runtime's listener (the host gives the real one). Its statistics are
// answered by wm.art.admin.listener:getListenerStatistics.
package com.wm.pkg.art.ism;

import java.util.Date;

public class ISMListener {
    public String name;
    public boolean enabled = true;
    public String connectionName;
    public long executionCount;
    public long executionTime;
    public long failureCount;
    public Date creationTime = new Date();

    public ISMListener(String name, String connectionName) {
        this.name = name;
        this.connectionName = connectionName;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getConnectionName() {
        return connectionName;
    }
}
