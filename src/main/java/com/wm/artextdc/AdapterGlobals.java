/*
 * Shared constants for the adapter data collector: resource bundle and server property names,
 * component class names, object name keys, pipeline record keys, notification types, and integer
 * codes for severity, node types and lifecycle events. As interface fields they are all implicitly
 * public, static and final, so other classes read them by name as AdapterGlobals.X.
 */
package com.wm.artextdc;

public interface AdapterGlobals {
    static final String PACKAGE_NAME = "WmARTExtDC";
    static final String ARTMBEAN_BUNDLE = "com.wm.artextdc.resources.ARTBundle";
    static final String MONITOR_FLAG = "watt.infradc.artmonitor";
    static final String ART_POLLINTERVAL = "watt.infradc.artpollinterval";
    static final String OBJECTSTATUS_ATTRNAME = "ObjectStatus";
    static final String OBJECTSTATUS_OPERATIONAL = "OPERATIONAL";
    static final String OBJECTSTATUS_FAILED = "FAILED";
	
    // Component class names
    static final String ARTADAPTERCLASS = "com.wm.artextdc.ARTConnection";
    static final String POLLNOTCLASS = "com.wm.artextdc.ARTPollingNotification";
    static final String LISTENERCLASS = "com.wm.artextdc.ARTListener";
    static final String LISTNOTCLASS = "com.wm.artextdc.ARTListenerNotification";
	
    // Adapter topology tree elements
    static final String MOD_CONNECTION = "Connections";
    static final String MOD_LISTENER = "Listeners";
    static final String MOD_LISTNOTIF = "ListNotif";
    static final String MOD_POLLNOTIF = "PollingNotif";
	
    // Object name elements
    static final String HOST = "host";
    static final String PORT = "port";
    static final String NODE = "node";
    static final String SVC = "svc";
    static final String PKG = "pkg";
    static final String MOD_OBJECTNAME = "objectname";
	
    // Polling attributes
    static final String MOD_CONTAINS = "contains";
    /**
     * ATTR_OBJECTNAMES names the IData array that is read from the pipeline and written back to
     * it. Each element carries ATTR_LISTNAME and a String array under ATTR_LISTATTRIBUTE, and each
     * output pair uses ATTR_ATTRNAME and ATTR_ATTRVALUE.
     */
    static final String ATTR_OBJECTNAMES = "ObjectNames";
    static final String ATTR_LISTNAME = "objectname";
    static final String ATTR_LISTATTRIBUTE = "Attributes";
    static final String ATTR_ATTRNAME = "attributename";
    static final String ATTR_ATTRVALUE = "attributevalue";
	
    static final String NOTIF_ASYNC = "Asychronous";
    static final String NOTIF_SYNC = "Synchronous";
    static final String NOTIF_OBJECTNAME = "objectName";
    static final String NOTIF_STATUS = "status";
    static final String NOTIF_OBJECTTYPE = "objectType";
	
    static final String NOTIF_OPERATIONAL_TYPE = "isextdc.operational";
    static final String NOTIF_FAILURE_TYPE = "isextdc.failure";
    static final String NOTIF_CREATED_TYPE = "isextdc.created";
    static final String NOTIF_DELETED_TYPE = "isextdc.deleted";
	
    // Relationship elements
    static final String CHILD = "child";
    static final String PARENT = "parent";
	
	
    /**
     * Severity codes are ordered from critical at 1 down to none at 8.
     */
    static final int SEVERITY_CRITICAL = 1;
    static final int SEVERITY_MAJOR = 2;
    static final int SEVERITY_MINOR = 3;	
    static final int SEVERITY_WARNING = 4;
    static final int SEVERITY_INFO = 5;
    static final int SEVERITY_OK = 6;
    static final int SEVERITY_INDETERMINATE = 7;
    static final int SEVERITY_NONE = 8;
	
    static final int CONNECT_NODE_TYPE = 0;
    static final int POLLNOT_NODE_TYPE = 1;
    static final int LISTNOT_NODE_TYPE = 2;
    static final int ADAPSVC_NODE_TYPE = 3;
    static final int LISTENER_NODE_TYPE = 4;
    static final int ISSVC_NODE_TYPE = 5;
	
    static final int CREATED = 0;
    static final int DELETED = 1;
    static final int ENABLED = 2;
    static final int DISABLED = 3;

    /**
     * LISTENERSTATSVC and ADAPTERCONNSTATE are service names written in folder:service form.
     */
    static final String LISTENERSTATSVC = "wm.art.admin.listener:getListenerStatistics";
    static final String LISTENERSTATDATA = "listenerStatistics";
    static final String LISTENERCREATIONDATE = "listenerCreationTime";
    static final String LISTENEREXECTIME = "executionTime";
    static final String LISTENEREXECCOUNT = "executionCount";
    static final String LISTENERFAILCOUNT = "failureCount";
    static final String ADAPTERCONNSTATE = "pub.art.connection:queryConnectionState";
}
