// Stand-in for the monitoring extension's notification queue (the host gives the real one): the
// notifications are queued, and logged, for the monitoring side to take.
package com.wm.isextdc.notification;

import com.wm.isextdc.ISExtLogging;

import java.util.ArrayList;
import java.util.List;

public class ISDCNotificationQueue {
    private static final ArrayList queue = new ArrayList();

    public static class Notification {
        public final String type;
        public final String objectName;
        public final long time;
        public final int severity;
        public final String relatedObjectName;

        Notification(String type, String objectName, long time, int severity, String relatedObjectName) {
            this.type = type;
            this.objectName = objectName;
            this.time = time;
            this.severity = severity;
            this.relatedObjectName = relatedObjectName;
        }

        public String toString() {
            return type + " " + objectName + " severity=" + severity + " related=" + relatedObjectName;
        }
    }

    public static void sendNotification(String type, String objectName, long time, int severity,
            String relatedObjectName) {
        Notification notification = new Notification(type, objectName, time, severity, relatedObjectName);
        synchronized (queue) {
            queue.add(notification);
        }
        ISExtLogging.logVerbose("Notification queued: " + notification);
    }

    /** Takes every queued notification, oldest first, and empties the queue. */
    public static List take() {
        synchronized (queue) {
            List taken = new ArrayList(queue);
            queue.clear();
            return taken;
        }
    }
}
