// Stand-in for the adapter runtime's listener notification (the host gives the real one).
package com.wm.pkg.art.ism;

import java.util.Date;

public class ISMListenerNotification {
    public String name;
    public boolean enabled = true;
    public boolean async;
    public String listenerName;
    public long completionCount;
    public long failureCount;
    public long consecutiveCompletions;
    public long consecutiveFailures;
    public long notificationCount;
    public long totalTime;
    public Date creationDate = new Date();
    public String publishableDocumentName;
    public String requestDocumentName;
    public String replyDocumentName;
    public String serviceName;

    public ISMListenerNotification(String name, String listenerName) {
        this.name = name;
        this.listenerName = listenerName;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAsync() {
        return async;
    }

    public String getListenerName() {
        return listenerName;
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

    public long getFailureCount() {
        return failureCount;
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

    public Date getCreationDate() {
        return creationDate;
    }

    public String getPublishableDocumentName() {
        return publishableDocumentName;
    }

    public String getRequestDocumentName() {
        return requestDocumentName;
    }

    public String getReplyDocumentName() {
        return replyDocumentName;
    }

    public String getServiceName() {
        return serviceName;
    }
}
