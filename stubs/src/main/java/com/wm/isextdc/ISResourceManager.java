// Stand-in for the monitoring extension's resource manager (the host gives the real one). There
// is one registry per server, so every instance reads the same one.
package com.wm.isextdc;

import java.util.HashMap;

public class ISResourceManager {
    private static final HashMap packages = new HashMap();
    private static final HashMap objects = new HashMap();

    public static ISResourceManager createISResourceManager() {
        return new ISResourceManager();
    }

    public void registerPackage(String packageName, PackageInformation information) {
        synchronized (packages) {
            packages.put(packageName, information);
        }
    }

    public PackageInformation getRegisteredPackage(String packageName) {
        synchronized (packages) {
            return (PackageInformation) packages.get(packageName);
        }
    }

    public void registerObject(String objectName, Object instance) {
        synchronized (objects) {
            objects.put(objectName, instance);
        }
    }

    public boolean isRegisteredObjectName(String objectName) {
        synchronized (objects) {
            return objects.containsKey(objectName);
        }
    }

    public Object getRegisteredObjectInstance(String objectName) {
        synchronized (objects) {
            return objects.get(objectName);
        }
    }

    public void unregisterObject(String objectName) {
        synchronized (objects) {
            objects.remove(objectName);
        }
    }
}
