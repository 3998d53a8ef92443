/*
 * Wraps one ISMListenerNotification as a monitoring bean and exposes its status and usage
 * statistics as named attributes. The constructor copies every value from the wrapped notification
 * into fields. Each statistics getter then reads the live value again, stores it in its field and
 * returns it, so a field only holds the last value read. A static map, shared by all instances and
 * refilled on each construction, ties attribute names to public getters, and getAttribute looks a
 * name up there and calls that getter by reflection. Status is worked out again from isEnabled on
 * every getObjectStatus call.
 */
package com.wm.artextdc;

import com.wm.artextdc.resources.ARTBundle;
import com.wm.isextdc.ISExtDCBaseObjectBean;
import com.wm.isextdc.ISExtDCException;
import com.wm.isextdc.ISExtLogging;
import com.wm.pkg.art.ism.ISMListenerNotification;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;

/**
 * This class represents a listener notification. You can access
 * the utilization statistics for the notification, such as number of
 * successful completions, failed completions, and the average completion
 * time.
 *
 */
public class ARTListenerNotif extends ISExtDCBaseObjectBean {

    // local members
    private static HashMap attributeMethodMap = new HashMap(20);

    /**
     * Set only by the constructor from the caller's argument, while displayName comes from the
     * wrapped notification's own name.
     */
    private String objectName;                          // name of modeled object
    private String displayName = null;                      // displayed string
    /**
     * Starts as FAILED and stays that way unless the wrapped notification reports enabled.
     * setObjectStatus calls equals on this field, so it begins non-null.
     */
    private String objectStatus = "FAILED";                  // object status
    private Date lastStatusChange = null;           // last status change
    private boolean containsResourceMessage = false;    // contains message
    private int messageSeverity = AdapterGlobals.SEVERITY_NONE;     // message severity
    private double averageNotificationTime = 0;             // avg notification time
    private long completionCount = 0;                       // successful completions
    private long consecutiveCompletions = 0;                // consecutive successful completions
    private long consecutiveFailures = 0;                   // consecutive failed completions
    private Date creationDate = null;                   // creation date
    private String listenerName = null;                     // listener name
    private long failureCount = 0;                          // failed completions
    private long notificationCount = 0;                     // notifications
    private String notificationType = null;			// notification type
    private String publishableDocumentName = null;          // publishable document name
    private String requestDocumentName = null;              // request document name
    private String replyDocumentName = null;                // reply document name
    private String serviceName = null;                      // service name
    private long totalNotificationTime = 0;

    // external members
    protected ISMListenerNotification ismlistnot;             // listener notification

    /**
     * Wraps one listener notification. The steps run in order inside one try, so if any call on
     * listnot throws, the constructor throws an ISExtDCException.
     */
    public ARTListenerNotif(ISMListenerNotification listnot, String objectName) throws ISExtDCException {
        try {
            // initialize members
            ismlistnot = listnot;
            // Refills the static name-to-getter map every time an instance is built. Each put
            // replaces one of the same 20 keys, so repeated construction leaves the map the same
            // size.
            createAttributeMethodMap();
            // The enabled check is the only thing that can raise the status here, so a disabled
            // notification keeps the FAILED default.
            if (ismlistnot.isEnabled()) {
                this.objectStatus = "OPERATIONAL";
            }
            // The display name is set before the statistics are read, so if one of those reads
            // throws, the error message below can include the name.
            this.setDisplayName(ismlistnot.getName());
            this.objectName = objectName;
            // The change time starts at construction because no earlier change is recorded by this
            // bean.
            lastStatusChange = new Date();
            containsResourceMessage = false;
            messageSeverity = AdapterGlobals.SEVERITY_NONE;
            averageNotificationTime = ismlistnot.getAverageTime();
            completionCount = ismlistnot.getCompletionCount();
            consecutiveCompletions = ismlistnot.getConsecutiveCompletions();
            consecutiveFailures = ismlistnot.getConsecutiveFailures();
            creationDate = ismlistnot.getCreationDate();
            listenerName = ismlistnot.getListenerName();
            failureCount = ismlistnot.getFailureCount();
            notificationCount = ismlistnot.getNotificationCount();
            publishableDocumentName = ismlistnot.getPublishableDocumentName();
            requestDocumentName = ismlistnot.getRequestDocumentName();
            replyDocumentName = ismlistnot.getReplyDocumentName();
            serviceName = ismlistnot.getServiceName();
            totalNotificationTime = ismlistnot.getTotalTime();

        } catch (Throwable t) {
            // Any Throwable, errors included, becomes an ISExtDCException. If the failure happens
            // before setDisplayName runs, string concatenation puts the text null where the name
            // would be.
            throw new ISExtDCException(AdapterManager.getResourceMsg("28") + displayName + " : " + t.toString(), 12, 28);
        }
    }

    @Override
    public String getObjectStatus() {
        // Asks isEnabled on every call instead of trusting the stored field. The result goes
        // through setObjectStatus, so a flip is timed and logged, while two calls with no change
        // leave lastStatusChange alone.
        if (ismlistnot.isEnabled()) {
            setObjectStatus("OPERATIONAL");
            return objectStatus;

        } else {
            setObjectStatus("FAILED");
            return objectStatus;

        }
    }

    public void setObjectStatus(String objStatus) {
        try {
            // Only a real change moves lastStatusChange and writes a verbose log line; setting the
            // same value again does nothing.
            if (!objectStatus.equals(objStatus)) {
                objectStatus = objStatus;
                lastStatusChange = new Date();
                ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_AdapterListNotifStatus"), new Object[]{displayName, objStatus});
            }
        } catch (Throwable t) {
            // Failures are logged and swallowed, so callers never see an exception from a status
            // update.
            ISExtLogging.logError(AdapterManager.getResourceMsg("29"), new Object[]{displayName, t.toString()});
        }
    }

    public Date getLastStatusChange() {
        // Reflects the last change seen through setObjectStatus, which getObjectStatus drives;
        // this getter does not query the wrapped notification itself.
        return lastStatusChange;
    }

    public String getDisplayName() {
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
        // This flag and the severity below live only on this bean; the constructor resets them,
        // and nothing in the wrapped notification updates them.
        return containsResourceMessage;
    }

    public void setContainsResourceMessage(boolean flag) {
        containsResourceMessage = flag;
    }

    public int getMessageSeverity() {
        return messageSeverity;
    }

    public void setMessageSeverity(final int severity) {
        messageSeverity = severity;
    }

    public String getNotificationType() {
    	
    	// Derived from isAsync on every call rather than from a stored field; any false result
    	// gives the synchronous label.
    	String notifType = null;
    	if (ismlistnot.isAsync()) { 
    		notifType="Asychronous"; 
    	} else {
    		notifType="Synchronous";
    	}
        return notifType;
    }

    public double getAverageNotificationTime() {
        // This getter and the ones below follow one pattern: read the live value, overwrite the
        // cached field, then return it. As a result, the values copied in the constructor are
        // replaced on each read.
        averageNotificationTime = ismlistnot.getAverageTime();
        return averageNotificationTime;
    }

    public long getCompletionCount() {
        completionCount = ismlistnot.getCompletionCount();
        return completionCount;
    }

    public long getConsecutiveCompletions() {
        consecutiveCompletions = ismlistnot.getConsecutiveCompletions();
        return consecutiveCompletions;
    }

    public long getConsecutiveFailures() {
        consecutiveFailures = ismlistnot.getConsecutiveFailures();
        return consecutiveFailures;
    }

    public Date getCreationDate() {
        creationDate = ismlistnot.getCreationDate();
        return creationDate;
    }

    public String getListenerName() {
        listenerName = ismlistnot.getListenerName();
        return listenerName;
    }

    public long getFailureCount() {
        failureCount = ismlistnot.getFailureCount();
        return failureCount;
    }

    public long getNotificationCount() {
        notificationCount = ismlistnot.getNotificationCount();
        return notificationCount;
    }

    public String getPublishableDocumentName() {
        publishableDocumentName = ismlistnot.getPublishableDocumentName();
        return publishableDocumentName;
    }

    public String getRequestDocumentName() {
        requestDocumentName = ismlistnot.getRequestDocumentName();
        return requestDocumentName;
    }

    public String getReplyDocumentName() {
        replyDocumentName = ismlistnot.getReplyDocumentName();
        return replyDocumentName;
    }

    public String getServiceName() {
        serviceName = ismlistnot.getServiceName();
        return serviceName;
    }

    public long getTotalNotificationTime() {
        totalNotificationTime = ismlistnot.getTotalTime();
        return totalNotificationTime;
    }

    public Method getAttributeMethod(String attributeName) {
        // Returns null for any name that is not in the map.
        return (Method) attributeMethodMap.get(attributeName);
    }

    public String getAttributeMethodName(String attributeName) {
        // Unlike getAttributeMethod, an unknown name makes the lookup return null, and the getName
        // call then throws NullPointerException.
        return ((Method) attributeMethodMap.get(attributeName)).getName();
    }

    public static ISExtDCBaseObjectBean createBean(String objectName) throws ISExtDCException {
        // Always returns null; instances here are built through the constructor with a wrapped
        // notification.
        return null;
    }

    public String getBeanResourceBundleName() {
        // Names the resource bundle by class name; getBeanResourceBundleLoader supplies the class
        // loader to pair with it.
        return ARTBundle.class.getName();
    }

    public ClassLoader getBeanResourceBundleLoader() {
        return this.getClass().getClassLoader();
    }

    public void cleanup() throws ISExtDCException {
    }

    public Object getAttribute(String attributeName) {
        try {
            // An unknown name returns null directly. Reflection failures, including an exception
            // thrown inside the getter, are logged and also give null, so a caller cannot tell the
            // two cases apart.
            Method attributeMethod = (Method) attributeMethodMap.get(attributeName);
            if (attributeMethod == null) {
                return null;
            }
            // A null argument array calls the no-argument getter on this instance. Primitive
            // results such as long counts and the double average come back boxed.
            return attributeMethod.invoke(this, (Object[]) null);

        } catch (Exception e) {
            ISExtLogging.logError(AdapterManager.getResourceMsg("31"), new Object[]{attributeName, e.toString()});
        }
        return null;
    }


    // Maps attribute names to their getter methods.
    private static void createAttributeMethodMap() {
        try {
            // getMethod with a null parameter array finds only public no-argument methods. If any
            // lookup throws, every later put is skipped and the map stays partly filled, with the
            // error logged once.
            Class listNotifClass = Class.forName("com.wm.artextdc.ARTListenerNotif");
            attributeMethodMap.put("DisplayName", listNotifClass.getMethod("getDisplayName", (Class[]) null));
            attributeMethodMap.put("ObjectName", listNotifClass.getMethod("getObjectName", (Class[]) null));
            attributeMethodMap.put("ObjectStatus", listNotifClass.getMethod("getObjectStatus", (Class[]) null));
            attributeMethodMap.put("LastStatusChange", listNotifClass.getMethod("getLastStatusChange", (Class[]) null));
            attributeMethodMap.put("ContainsResourceMessage", listNotifClass.getMethod("getContainsResourceMessage", (Class[]) null));
            attributeMethodMap.put("MessageSeverity", listNotifClass.getMethod("getMessageSeverity", (Class[]) null));
            attributeMethodMap.put("AverageNotificationTime", listNotifClass.getMethod("getAverageNotificationTime", (Class[]) null));
            attributeMethodMap.put("CompletionCount", listNotifClass.getMethod("getCompletionCount", (Class[]) null));
            attributeMethodMap.put("ConsecutiveCompletions", listNotifClass.getMethod("getConsecutiveCompletions", (Class[]) null));
            attributeMethodMap.put("ConsecutiveFailures", listNotifClass.getMethod("getConsecutiveFailures", (Class[]) null));
            attributeMethodMap.put("CreationDate", listNotifClass.getMethod("getCreationDate", (Class[]) null));
            attributeMethodMap.put("ListenerName", listNotifClass.getMethod("getListenerName", (Class[]) null));
            attributeMethodMap.put("FailureCount", listNotifClass.getMethod("getFailureCount", (Class[]) null));
            attributeMethodMap.put("NotificationCount", listNotifClass.getMethod("getNotificationCount", (Class[]) null));
            attributeMethodMap.put("NotificationType", listNotifClass.getMethod("getNotificationType", (Class[]) null));
            attributeMethodMap.put("PublishableDocumentName", listNotifClass.getMethod("getPublishableDocumentName", (Class[]) null));
            attributeMethodMap.put("RequestDocumentName", listNotifClass.getMethod("getRequestDocumentName", (Class[]) null));
            attributeMethodMap.put("ReplyDocumentName", listNotifClass.getMethod("getReplyDocumentName", (Class[]) null));
            attributeMethodMap.put("ServiceName", listNotifClass.getMethod("getServiceName", (Class[]) null));
            attributeMethodMap.put("TotalNotificationTime", listNotifClass.getMethod("getTotalNotificationTime", (Class[]) null));

        } catch (Exception e) {
            ISExtLogging.logError(AdapterManager.getResourceMsg("32"), new Object[]{e.toString()});
        }
    }
}
