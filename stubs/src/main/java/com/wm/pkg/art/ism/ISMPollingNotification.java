// Stand-in for the adapter runtime's polling notification (the host gives the real one).
package com.wm.pkg.art.ism;

public class ISMPollingNotification {
    public String name;
    public boolean enabled = true;
    public String adapterType;
    public String connectionName;
    public long completionCount;
    public long failureCount;
    public long consecutiveCompletions;
    public long consecutiveFailures;
    public long notificationCount;
    public long totalTime;
    public String pollingInterval;
    public boolean pollingOverlap;
    public boolean pollingImmediate;

    public ISMPollingNotification(String name, String connectionName) {
        this.name = name;
        this.connectionName = connectionName;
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

    public String getConnectionName() {
        return connectionName;
    }

    public long getFailureCount() {
        return failureCount;
    }

    public long getCompletionCount() {
        return completionCount;
    }

    public long getConsecutiveCompletions() {
        return consecutiveCompletions;
    }

    public long getConsecutiveFailures() {
        return consecutiveFailures;
    }

    public long getNotificationCount() {
        return notificationCount;
    }

    public long getTotalTime() {
        return totalTime;
    }

    /** Total time over the notifications run, 0 before the first. */
    public double getAverageTime() {
        return notificationCount == 0 ? 0 : (double) totalTime / notificationCount;
    }

    public String getPollingInterval() {
        return pollingInterval;
    }

    public boolean getPollingOverlap() {
        return pollingOverlap;
    }

    public boolean getPollingImmediate() {
        return pollingImmediate;
    }
}
