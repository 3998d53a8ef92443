/*
 * Wraps one ISMListener as a monitoring bean whose attributes are read by name through
 * getAttribute, using a static reflective map of getter methods. Status is derived from isEnabled
 * on each read, and lastStatusChange records a timestamp only when the status changes. Execution
 * count, execution time, failure count and creation time are fetched as strings on every read by
 * invoking wm.art.admin.listener:getListenerStatistics. The matching entry is found under the
 * listener name captured at construction.
 */
package com.wm.artextdc;

import com.wm.app.b2b.server.Service;
import com.wm.artextdc.resources.ARTBundle;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.isextdc.ISExtDCBaseObjectBean;
import com.wm.isextdc.ISExtDCException;
import com.wm.isextdc.ISExtLogging;
import com.wm.lang.ns.NSName;
import com.wm.pkg.art.ism.ISMListener;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;

public class ARTListener extends ISExtDCBaseObjectBean {
    protected ISMListener listener;
    /**
     * Shared by all instances and refilled by each constructor call with the same 10 names;
     * DisplayName is not among them, so getAttribute returns null for it.
     */
    private static HashMap attributeMethodMap = new HashMap(10);

    /**
     * Captured once from the listener and used as the key into the statistics result, so
     * setDisplayName does not affect statistic lookups.
     */
    private String artListenerName;

    private String objectName;
    private String displayName;
    private String objectStatus = "FAILED";

    private Date lastStatusChange;

    private boolean containsResourceMessage;
    private int messageSeverity;

    private String connectionName;

    /**
     * These fields are never assigned; the statistic getters return the service's string values
     * instead.
     */
    private int executionCount;
    private long executionTime;
    private int failureCount;
    private Date creationDate;

    public String getBeanResourceBundleName() {
        return ARTBundle.class.getName();
    }

    /**
     * Any Throwable, including one from a null listener, is rethrown as ISExtDCException with
     * codes 11 and 21.
     */
    public ARTListener(ISMListener listener, String objectName)
            throws ISExtDCException {
        try {
            this.listener = listener;
            this.artListenerName = listener.getName();

            createAttributeMethodMap();

            if (listener.isEnabled()) {
                this.objectStatus = "OPERATIONAL";
            }

            setDisplayName(listener.getName());
            this.objectName = objectName;
            this.lastStatusChange = new Date();

            this.containsResourceMessage = false;
            this.messageSeverity = AdapterGlobals.SEVERITY_NONE;

            this.connectionName = this.listener.getConnectionName();
        } catch (Throwable t) {
            throw new ISExtDCException(
                    AdapterManager.getResourceMsg("22") + this.displayName
                            + " : " + t.toString(), 11, 21);
        }

    }

    /**
     * Checks isEnabled on every read and goes through setObjectStatus, so lastStatusChange and the
     * trace move only on a real transition.
     */
    @Override
    public String getObjectStatus() {
        if (this.listener.isEnabled()) {
            setObjectStatus("OPERATIONAL");
            return this.objectStatus;
        } else {
            setObjectStatus("FAILED");
            return this.objectStatus;
        }
    }

    /**
     * Does nothing when the status is unchanged; failures are logged with message 23 and are not
     * thrown to the caller.
     */
    public void setObjectStatus(String objStatus) {
        try {
            if (!(this.objectStatus.equals(objStatus))) {
                this.objectStatus = objStatus;
                this.lastStatusChange = new Date();
                ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_AdapterListStatus"),
                        new Object[] { this.displayName, objStatus });
            }
        } catch (Throwable t) {
            ISExtLogging.logError(AdapterManager.getResourceMsg("23"), new Object[] { this.displayName,
                t.toString() });
        }
    }

    public Date getLastStatusChange() {
        return this.lastStatusChange;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getObjectName() {
        return this.objectName;
    }

    public boolean getContainsResourceMessage() {
        return this.containsResourceMessage;
    }

    public void setContainsResourceMessage(boolean flag) {
        this.containsResourceMessage = flag;
    }

    public int getMessageSeverity() {
        return this.messageSeverity;
    }

    public void setMessageSeverity(int severity) {
        this.messageSeverity = severity;
    }

    /**
     * Refreshes the cached name from the live listener on each call.
     */
    public String getConnectionName() {
        this.connectionName = this.listener.getConnectionName();
        return this.connectionName;
    }

    /**
     * Each statistic getter returns the raw string, or null when any step of getListStat fails.
     */
    public String getExecutionCount() {
        return getListStat("executionCount");
    }

    public String getExecutionTime() {
        return getListStat("executionTime");
    }

    /**
     * Reads the "listenerCreationTime" key, which differs from the attribute name "CreationDate".
     */
    public String getCreationDate() {
        return getListStat("listenerCreationTime");
    }

    public String getFailureCount() {
        return getListStat("failureCount");
    }

    public Method getAttributeMethod(String attributeName) {
        return ((Method) attributeMethodMap.get(attributeName));
    }

    public String getAttributeMethodName(String attributeName) {
        return ((Method) attributeMethodMap.get(attributeName)).getName();
    }

    public static ISExtDCBaseObjectBean createBean(String objectName)
            throws ISExtDCException {
        return null;
    }

    public ClassLoader getBeanResourceBundleLoader() {
        return getClass().getClassLoader();
    }

    public void cleanup() throws ISExtDCException {
    }

    /**
     * Returns null for an unmapped name, or when invocation fails, in which case message 25 is
     * logged with the attribute name.
     */
    public Object getAttribute(String attributeName) {
        try {
            Method attributeMethod = (Method) attributeMethodMap
                    .get(attributeName);

            if (attributeMethod == null) {
                return null;
            }
            return attributeMethod.invoke(this, (Object[]) null);

        } catch (Exception e) {
            ISExtLogging.logError(AdapterManager.getResourceMsg("25"), new Object[] { attributeName,
                e.toString() });
        }return null;
    }

    /**
     * Invokes the statistics service, then walks from listenerStatistics to the entry named after
     * this listener and reads the statType string. A missing level makes the next getCursor call
     * throw NullPointerException, which is logged with message 26 and turns into a null return.
     * Each statistic read is a separate service call.
     */
    private String getListStat(String statType) {
        IDataCursor statCur = null;
        IDataCursor allListStatsCur = null;
        IDataCursor listStatCur = null;
        String statistic = null;

        try {
            IData stat = Service.doInvoke(
                    NSName.create("wm.art.admin.listener:getListenerStatistics"),
                    IDataFactory.create());

            statCur = stat.getCursor();

            IData allListStats = IDataUtil.getIData(statCur, "listenerStatistics");
            allListStatsCur = allListStats.getCursor();

            IData listStat = IDataUtil.getIData(allListStatsCur, this.artListenerName);
            listStatCur = listStat.getCursor();

            statistic = IDataUtil.getString(listStatCur, statType);
        } catch (Throwable t) {
            ISExtLogging.logError(AdapterManager.getResourceMsg("26"), new Object[] { statType,
                t.toString() });
        } finally {
            if (statCur != null) {
                statCur.destroy();
            }

            if (allListStatsCur != null) {
                allListStatsCur.destroy();
            }

            if (listStatCur != null) {
                listStatCur.destroy();
            }
        }return statistic;
    }

    /**
     * Registers 10 attribute names; if any getter lookup fails, message 27 is logged and the
     * entries already added remain.
     */
    private static void createAttributeMethodMap() {
        try {
            Class listenerClass = Class.forName("com.wm.artextdc.ARTListener");

            attributeMethodMap.put("ObjectName",
                    listenerClass.getMethod("getObjectName", (Class[]) null));
            attributeMethodMap.put("ObjectStatus",
                    listenerClass.getMethod("getObjectStatus", (Class[]) null));
            attributeMethodMap.put("LastStatusChange",
                    listenerClass.getMethod("getLastStatusChange", (Class[]) null));
            attributeMethodMap.put("ContainsResourceMessage", listenerClass
                    .getMethod("getContainsResourceMessage", (Class[]) null));
            attributeMethodMap.put("MessageSeverity",
                    listenerClass.getMethod("getMessageSeverity", (Class[]) null));
            attributeMethodMap.put("ConnectionName",
                    listenerClass.getMethod("getConnectionName", (Class[]) null));
            attributeMethodMap.put("ExecutionCount",
                    listenerClass.getMethod("getExecutionCount", (Class[]) null));
            attributeMethodMap.put("ExecutionTime",
                    listenerClass.getMethod("getExecutionTime", (Class[]) null));
            attributeMethodMap.put("FailureCount",
                    listenerClass.getMethod("getFailureCount", (Class[]) null));
            attributeMethodMap.put("CreationDate",
                    listenerClass.getMethod("getCreationDate", (Class[]) null));
        } catch (Exception e) {
            ISExtLogging.logError(AdapterManager.getResourceMsg("27"),
                    new Object[] { e.toString() });
        }
    }
}
