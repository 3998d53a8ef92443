/*
 * Wraps one ISMPollingNotification as a monitoring bean and exposes its status, counters and
 * polling settings as named attributes. The constructor copies each value from the wrapped
 * notification, and each statistics getter re-reads the live value, caches it and returns it. A
 * static map shared by all instances ties 17 attribute names to public getters, and getAttribute
 * resolves a name through it by reflection. Status follows isEnabled, checked again on each
 * getObjectStatus call, and lastStatusChange only moves when that answer flips.
 */
package com.wm.artextdc;

import com.wm.artextdc.resources.ARTBundle;
import com.wm.isextdc.ISExtDCBaseObjectBean;
import com.wm.isextdc.ISExtDCException;
import com.wm.isextdc.ISExtLogging;
import com.wm.pkg.art.ism.ISMPollingNotification;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;

public class ARTPollingNotif extends ISExtDCBaseObjectBean {

    // local members
    private static HashMap attributeMethodMap = new HashMap(17);

    /**
     * Set only by the constructor from the caller's argument; displayName comes from the wrapped
     * notification instead.
     */
    private String objectName;                          // name of modeled object
    private String displayName = null;                      // displayed string
    /**
     * Starts as FAILED and becomes OPERATIONAL only when the wrapped notification reports enabled.
     * setObjectStatus calls equals on it, so it starts non-null.
     */
    private String objectStatus = "FAILED";                  // object status
    private Date lastStatusChange = null;           // last status change
    private String adapterType = null;                          // adapter type
    private long failureCount = 0;                          // failed completions
    private boolean containsResourceMessage = false;    // contains message
    private int messageSeverity = AdapterGlobals.SEVERITY_NONE;     // message severity
    private double averageNotificationTime = 0;             // avg notification time
    private long completionCount = 0;                       // successful completions
    private long consecutiveCompletions = 0;                // consecutive successful completions
    private long consecutiveFailures = 0;                   // consecutive failed completions
    private String connectionName = null;                   // connection name
    private long notificationCount = 0;                     // notifications
    /**
     * Kept as the String the wrapped notification returns; no parsing or unit conversion happens
     * here.
     */
    private String pollingInterval = null;			    // Polling value
    /**
     * This flag and pollingImmediate are copied straight from the wrapped notification and
     * refreshed by their getters.
     */
    private boolean pollingOverlap = false;			    // Polling overlap value
    private boolean pollingImmediate = false;               // Polling immediate value
    private long totalNotificationTime = 0;

    // external members
    protected ISMPollingNotification ismpolnot;

    /**
     * All reads happen inside one try, so if any call on polNot throws, the constructor throws an
     * ISExtDCException.
     */
    public ARTPollingNotif(ISMPollingNotification polNot, String objectName) throws ISExtDCException {
        try {
            // initialize members
            ismpolnot = polNot;
            // Refills the shared map on every construction, and put replaces the same 17 keys.
            // getAdapterType is not among them, so getAttribute returns null for the name
            // AdapterType.
            createAttributeMethodMap();
            // The enabled check is the only thing that can raise the status here; a disabled
            // notification keeps the FAILED default.
            if (ismpolnot.isEnabled()) {
                this.objectStatus = "OPERATIONAL";
            }
            // The display name is set before the other reads, so if one of them throws, the error
            // message below can name the notification.
            this.setDisplayName(ismpolnot.getName());
            this.objectName = objectName;
            // The change time starts at construction because no earlier change is recorded by this
            // bean.
            lastStatusChange = new Date();
            containsResourceMessage = false;
            messageSeverity = AdapterGlobals.SEVERITY_NONE;
            adapterType = ismpolnot.getAdapterType();
            connectionName = ismpolnot.getConnectionName();
            failureCount = ismpolnot.getFailureCount();
            completionCount = ismpolnot.getCompletionCount();
            averageNotificationTime = ismpolnot.getAverageTime();
            consecutiveCompletions = ismpolnot.getConsecutiveCompletions();
            consecutiveFailures = ismpolnot.getConsecutiveFailures();
            notificationCount = ismpolnot.getNotificationCount();
            pollingInterval = ismpolnot.getPollingInterval();
            pollingOverlap = ismpolnot.getPollingOverlap();
            pollingImmediate = ismpolnot.getPollingImmediate();
            totalNotificationTime = ismpolnot.getTotalTime();

        } catch (Throwable t) {
            // Any Throwable becomes an ISExtDCException. If the failure comes before
            // setDisplayName, the message shows the text null in place of the name.
            throw new ISExtDCException(AdapterManager.getResourceMsg("33") + displayName + " : " + t.toString(), 13, 33);
        }
    }

    @Override
    public String getObjectStatus() {
        // Queries isEnabled on every call and passes the result through setObjectStatus, so a flip
        // is timed and logged while an unchanged answer leaves lastStatusChange alone.
        if (ismpolnot.isEnabled()) {
            setObjectStatus("OPERATIONAL");
            return objectStatus;

        } else {
            setObjectStatus("FAILED");
            return objectStatus;

        }
    }


    public void setObjectStatus(String objStatus) {
        try {
            // Only a real change updates the time and writes a verbose log line; repeating the
            // current value does nothing.
            if (!objectStatus.equals(objStatus)) {
                objectStatus = objStatus;
                lastStatusChange = new Date();
                ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_AdapterPollNotifStatus"), new Object[]{displayName, objStatus});
            }
        } catch (Throwable t) {
            // Errors are logged and swallowed, so a status update never throws to its caller.
            ISExtLogging.logError(AdapterManager.getResourceMsg("34"),new Object[] {displayName, t.toString()});
        }
    }

    public Date getLastStatusChange() throws ISExtDCException {
        // Reflects the last flip seen through setObjectStatus, not a fresh query of the wrapped
        // notification.
        return lastStatusChange;
    }

    public String getDisplayName() throws ISExtDCException  {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getObjectName() {
        return objectName;
    }

    // message management
    public boolean getContainsResourceMessage() {
        return containsResourceMessage;
    }

    public void setContainsResourceMessage(boolean flag) {
        // This flag and the severity below are kept only on this bean; the constructor resets them
        // and nothing reads them from the wrapped notification.
        containsResourceMessage = flag;
    }

    public int getMessageSeverity() {
        return messageSeverity;
    }

    public void setMessageSeverity(final int severity) {
        messageSeverity = severity;
    }

    public String getAdapterType() {
    	// This getter and those below read the live value, overwrite the cached field, then return
    	// it. The constructor's copies are therefore only a starting snapshot.
    	adapterType = ismpolnot.getAdapterType();
        return adapterType;
    }

    public String getConnectionName() {
    	connectionName = ismpolnot.getConnectionName();
        return connectionName;
    }

    public long getFailureCount() {
    	failureCount = ismpolnot.getFailureCount();
        return failureCount;
    }

    public long getCompletionCount() {
    	completionCount = ismpolnot.getCompletionCount();
        return completionCount;
    }

    public double getAverageNotificationTime() {
    	averageNotificationTime = ismpolnot.getAverageTime();
        return averageNotificationTime;
    }

    public long getConsecutiveCompletions() {
    	consecutiveCompletions = ismpolnot.getConsecutiveCompletions();
        return consecutiveCompletions;
    }
    
    public long getConsecutiveFailures() {
    	consecutiveFailures = ismpolnot.getConsecutiveFailures();
        return consecutiveFailures;
    }
    
    public long getNotificationCount() {
    	notificationCount = ismpolnot.getNotificationCount() ;
        return notificationCount ;
    }

    public String getPollingInterval() {
        // Returned as the wrapped notification's String, with no conversion to a number.
        pollingInterval = ismpolnot.getPollingInterval();
        return pollingInterval;
    }
    
    public boolean getPollingOverlap() {
        pollingOverlap = ismpolnot.getPollingOverlap();
        return pollingOverlap;
    }

    public boolean getPollingImmediate() {
        pollingImmediate = ismpolnot.getPollingImmediate();
        return pollingImmediate;
    }   

    public long getTotalNotificationTime() {
        totalNotificationTime = ismpolnot.getTotalTime();
        return totalNotificationTime;
    }

    public Method getAttributeMethod(String attributeName) {
        // Returns null for any name that is not in the map.
        return (Method) attributeMethodMap.get(attributeName);
    }

    public String getAttributeMethodName(String attributeName) {
        // An unknown name makes the lookup return null, and getName then throws
        // NullPointerException, unlike getAttributeMethod.
        return ((Method) attributeMethodMap.get(attributeName)).getName();
    }

    public static ISExtDCBaseObjectBean createBean(String objectName) throws ISExtDCException {
        // Always returns null; instances here are built through the constructor with a wrapped
        // notification.
        return null;
    }

    public String getBeanResourceBundleName() {
        // Names the resource bundle by class name; getBeanResourceBundleLoader gives the loader to
        // pair with it.
        return ARTBundle.class.getName();
    }

    public ClassLoader getBeanResourceBundleLoader() {
        return this.getClass().getClassLoader();
    }

    public void cleanup() throws ISExtDCException {
    }

    public Object getAttribute(String attributeName) {
        try {
            // An unknown name returns null directly. Any reflection failure, including one thrown
            // inside the getter, is logged and also returns null.
            Method attributeMethod = (Method) attributeMethodMap.get(attributeName);
            if (attributeMethod == null) {
                return null;
            }
            // A null argument array calls the no-argument getter on this instance. Primitive
            // results such as long counts and boolean flags come back boxed.
            return attributeMethod.invoke(this, (Object[]) null);

        } catch (Exception e) {
            ISExtLogging.logError(AdapterManager.getResourceMsg("36"), new Object[]{attributeName, e.toString()});
        }
        return null;
    }


    // Maps attribute names to their getter methods.
    private static void createAttributeMethodMap() {
        try {
            // getMethod with a null parameter array finds only public no-argument methods. If one
            // lookup throws, every later put is skipped and the map stays partly filled.
            Class pollNotifClass = Class.forName("com.wm.artextdc.ARTPollingNotif");
            attributeMethodMap.put("DisplayName", pollNotifClass.getMethod("getDisplayName", (Class[]) null));
            attributeMethodMap.put("ObjectName", pollNotifClass.getMethod("getObjectName", (Class[]) null));
            attributeMethodMap.put("ObjectStatus", pollNotifClass.getMethod("getObjectStatus", (Class[]) null));
            attributeMethodMap.put("LastStatusChange", pollNotifClass.getMethod("getLastStatusChange", (Class[]) null));
            attributeMethodMap.put("ContainsResourceMessage", pollNotifClass.getMethod("getContainsResourceMessage", (Class[]) null));
            attributeMethodMap.put("MessageSeverity", pollNotifClass.getMethod("getMessageSeverity", (Class[]) null));
            attributeMethodMap.put("AverageNotificationTime", pollNotifClass.getMethod("getAverageNotificationTime", (Class[]) null));
            attributeMethodMap.put("CompletionCount", pollNotifClass.getMethod("getCompletionCount", (Class[]) null));
            attributeMethodMap.put("ConsecutiveCompletions", pollNotifClass.getMethod("getConsecutiveCompletions", (Class[]) null));
            attributeMethodMap.put("ConsecutiveFailures", pollNotifClass.getMethod("getConsecutiveFailures", (Class[]) null));
            attributeMethodMap.put("ConnectionName", pollNotifClass.getMethod("getConnectionName", (Class[]) null));
            attributeMethodMap.put("FailureCount", pollNotifClass.getMethod("getFailureCount", (Class[]) null));
            attributeMethodMap.put("NotificationCount", pollNotifClass.getMethod("getNotificationCount", (Class[]) null));
            attributeMethodMap.put("PollingInterval", pollNotifClass.getMethod("getPollingInterval", (Class[]) null));
            attributeMethodMap.put("PollingOverlap", pollNotifClass.getMethod("getPollingOverlap", (Class[]) null));
            attributeMethodMap.put("PollingImmediate", pollNotifClass.getMethod("getPollingImmediate", (Class[]) null));
            attributeMethodMap.put("TotalNotificationTime", pollNotifClass.getMethod("getTotalNotificationTime", (Class[]) null));

        } catch (Exception e) {
            ISExtLogging.logError(AdapterManager.getResourceMsg("37"), new Object[]{e.toString()});
        }
    }
}
