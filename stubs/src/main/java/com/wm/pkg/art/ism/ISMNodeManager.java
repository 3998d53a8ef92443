// Stand-in for the adapter runtime's node manager (the host gives the real one): holds the
// runtime's resources in memory. add and remove put them in place, as the runtime would when an
// adapter resource is created or deleted.
package com.wm.pkg.art.ism;

import java.util.LinkedHashMap;

public class ISMNodeManager {
    private static final LinkedHashMap connections = new LinkedHashMap();
    private static final LinkedHashMap listeners = new LinkedHashMap();
    private static final LinkedHashMap pollingNotifications = new LinkedHashMap();
    private static final LinkedHashMap listenerNotifications = new LinkedHashMap();

    private static LinkedHashMap kind(Object resource) {
        if (resource instanceof ISMConnection)
            return connections;
        if (resource instanceof ISMListener)
            return listeners;
        if (resource instanceof ISMPollingNotification)
            return pollingNotifications;
        if (resource instanceof ISMListenerNotification)
            return listenerNotifications;
        throw new IllegalArgumentException("not an adapter resource: " + resource);
    }

    private static String nameOf(Object resource) {
        if (resource instanceof ISMConnection)
            return ((ISMConnection) resource).getName();
        if (resource instanceof ISMListener)
            return ((ISMListener) resource).getName();
        if (resource instanceof ISMPollingNotification)
            return ((ISMPollingNotification) resource).getName();
        return ((ISMListenerNotification) resource).getName();
    }

    public static synchronized void add(Object resource) {
        kind(resource).put(nameOf(resource), resource);
    }

    public static synchronized void remove(Object resource) {
        kind(resource).remove(nameOf(resource));
    }

    public static synchronized String[] getConnectionNames() {
        return (String[]) connections.keySet().toArray(new String[0]);
    }

    public static synchronized String[] getListenerNames() {
        return (String[]) listeners.keySet().toArray(new String[0]);
    }

    public static synchronized String[] getListenerNotificationNames() {
        return (String[]) listenerNotifications.keySet().toArray(new String[0]);
    }

    public static synchronized String[] getPollingNotificationNames() {
        return (String[]) pollingNotifications.keySet().toArray(new String[0]);
    }

    public static synchronized ISMConnection[] getConnections() {
        return (ISMConnection[]) connections.values().toArray(new ISMConnection[0]);
    }

    public static synchronized ISMPollingNotification[] getPollingNotifications() {
        return (ISMPollingNotification[]) pollingNotifications.values().toArray(new ISMPollingNotification[0]);
    }

    public static synchronized ISMListenerNotification[] getListenerNotifications() {
        return (ISMListenerNotification[]) listenerNotifications.values().toArray(new ISMListenerNotification[0]);
    }

    public static synchronized ISMConnection getConnection(String name) {
        return (ISMConnection) connections.get(name);
    }

    public static synchronized ISMListener getListener(String name) {
        return (ISMListener) listeners.get(name);
    }

    public static synchronized ISMPollingNotification getPollingNotification(String name) {
        return (ISMPollingNotification) pollingNotifications.get(name);
    }

    public static synchronized ISMListenerNotification getListenerNotification(String name) {
        return (ISMListenerNotification) listenerNotifications.get(name);
    }
}
