/*
 * Wraps one ISMConnection as a monitoring bean whose attributes are read by name through
 * getAttribute, which looks up a public no-argument getter in a static map shared by every
 * instance and invokes it reflectively. The constructor takes a snapshot of the connection's
 * properties, and most getters later overwrite those fields with live values from the
 * ISMConnection. getObjectStatus derives OPERATIONAL or FAILED from isEnabled on each read and
 * records a timestamp only when the value actually changes. Two resource checks invoke the
 * pub.art.connection:queryConnectionState service with the display name as connectionAlias.
 * getAdapterResourceError also keeps lastPollTime between calls, so each call only reports errors
 * that happened since the previous call.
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
import com.wm.pkg.art.ism.ISMConnection;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ARTConnection extends ISExtDCBaseObjectBean {
    protected ISMConnection ismconn;
    /**
     * Shared by all instances and refilled by every constructor call; because the keys repeat, the
     * refills replace existing entries and the map keeps the same 16 names.
     */
    private static HashMap attributeMethodMap = new HashMap(14);
    private String objectName;
    private String displayName;
    /**
     * Starts as FAILED and becomes OPERATIONAL only if the connection is enabled at construction;
     * setObjectStatus calls equals on this field, so it has to stay non-null.
     */
    private String objectStatus = "FAILED";
    private Date lastStatusChange;
    private String adapterType;
    private String connectionType;
    private int totalConnections;
    private int busyConnections;
    private int freeConnections;
    private long completionCount;
    private long failureCount;
    private String productPatchLevel;
    private boolean containsResourceMessage;
    private int messageSeverity;
    private boolean adaptedResourceIsConnected;
    /**
     * Wall-clock milliseconds of the last getAdapterResourceError call, or of construction; a
     * lastErrorTime later than this counts as a new error.
     */
    private long lastPollTime;

    public String getBeanResourceBundleName() {
        return ARTBundle.class.getName();
    }

    /**
     * Any Throwable, including one from a null conn, is rethrown as ISExtDCException with codes 10
     * and 17; the message shows a null display name if the failure happens before setDisplayName
     * runs.
     */
    public ARTConnection(ISMConnection conn, String objectName) throws ISExtDCException {
        try {
            this.ismconn = conn;
            createAttributeMethodMap();

            if (conn.isEnabled()) {
                this.objectStatus = "OPERATIONAL";
            }

            setDisplayName(conn.getName());
            this.objectName = objectName;
            this.lastStatusChange = new Date();

            // These values are only initial: the matching getters re-read the ISMConnection,
            // except for productPatchLevel, which keeps the value read here.
            this.adapterType = this.ismconn.getAdapterType();
            this.connectionType = this.ismconn.getConnTypeName(Locale.getDefault());
            this.totalConnections = this.ismconn.getTotalConnections();
            this.busyConnections = this.ismconn.getBusyConnections();
            this.freeConnections = this.ismconn.getFreeConnections();
            this.completionCount = this.ismconn.getCompletionCount();
            this.failureCount = this.ismconn.getFailureCount();
            this.productPatchLevel = this.ismconn.getProductPatchLevel();

            this.containsResourceMessage = false;
            this.messageSeverity = AdapterGlobals.SEVERITY_NONE;
            this.adaptedResourceIsConnected = false;
            // Starting the poll clock at construction means the first getAdapterResourceError call
            // ignores errors recorded before this bean existed.
            this.lastPollTime = System.currentTimeMillis();

        } catch (Throwable t) {
            throw new ISExtDCException(
                    AdapterManager.getResourceMsg("17") + this.displayName + " : " + t.toString(),
                    10, 17);
        }

    }

    /**
     * Checks isEnabled on every read and goes through setObjectStatus, so lastStatusChange and the
     * verbose trace move only on a real transition, for example from OPERATIONAL to FAILED.
     */
    @Override
    public String getObjectStatus() {
        if (this.ismconn.isEnabled()) {
            setObjectStatus("OPERATIONAL");
            return this.objectStatus;
        } else {
            setObjectStatus("FAILED");
            return this.objectStatus;
        }
    }

    /**
     * Does nothing when the status is unchanged; failures are logged with message 18 and are not
     * thrown to the caller.
     */
    public void setObjectStatus(String objStatus) {
        try {
            if (!(this.objectStatus.equals(objStatus))) {
                this.objectStatus = objStatus;
                this.lastStatusChange = new Date();
                ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_AdapterConnectionStatus"),new Object [] { this.displayName, objStatus});
            }
        } catch (Throwable t) {
            ISExtLogging.logError(AdapterManager.getResourceMsg("18"), new Object[] { this.displayName, t.toString()});
        }

    }

    /**
     * Asks the service for the connection state and error flag and caches the result in
     * adaptedResourceIsConnected. Only the combination "enabled" with hasError "false" yields
     * true. If hasError is missing, a warning is logged and no error is assumed. On any exception
     * the method logs message 63, returns false and leaves the cached field unchanged.
     */
    public boolean getAdaptedResourceObjectStatus() {
        IDataCursor inQueryConnStateCur = null;
        IDataCursor outQueryConnStateCur = null;
        boolean resourceState = false;

        try {
            IData inQueryConnState = IDataFactory.create();
            inQueryConnStateCur = inQueryConnState.getCursor();

            inQueryConnStateCur.insertAfter("connectionAlias", this.displayName);

            IData adapterConnState = Service.doInvoke(
                    NSName.create("pub.art.connection:queryConnectionState"),
                    inQueryConnState);

            outQueryConnStateCur = adapterConnState.getCursor();

            // Defaults used when the keys are absent: "true" matches neither "enabled" nor
            // "disabled", so a missing connectionState leaves the field at whatever the previous
            // call stored.
            String resourceHasError = "false";
            String adapObjectState = "true";

            if (outQueryConnStateCur.first("hasError"))
                resourceHasError = IDataUtil.get(outQueryConnStateCur, "hasError").toString();
            else
                ISExtLogging.logWarning(AdapterManager.getResourceMsg("62"), new Object[0]);

            if (outQueryConnStateCur.first("connectionState"))
                adapObjectState = IDataUtil.get(outQueryConnStateCur, "connectionState").toString();

            // The four checks cover both states combined with both error flags; any other string,
            // such as "suspended", changes nothing.
            if (adapObjectState.equals("enabled") && resourceHasError.equals("false"))
                this.adaptedResourceIsConnected = true;

            if (adapObjectState.equals("disabled") && resourceHasError.equals("false"))
                this.adaptedResourceIsConnected = false;

            if (adapObjectState.equals("enabled") && resourceHasError.equals("true"))
                this.adaptedResourceIsConnected = false;

            if (adapObjectState.equals("disabled") && resourceHasError.equals("true"))
                this.adaptedResourceIsConnected = false;

            resourceState = this.adaptedResourceIsConnected;
        } catch (Throwable t) {
            ISExtLogging.logError(AdapterManager.getResourceMsg("63"), new Object[] { t.getMessage()});
            return resourceState;
        } finally {
            if (inQueryConnStateCur != null) {
                inQueryConnStateCur.destroy();
            }

            if (outQueryConnStateCur != null)
                outQueryConnStateCur.destroy();
        }
        return resourceState;
    }

    /**
     * Reports an error if hasError is "true", or if lastErrorTime is later than the previous poll.
     * For example, with the previous poll at 1000 and lastErrorTime at 1500, it returns true even
     * when hasError is "false". The next call then has a poll time of at least 1000 plus the
     * elapsed time, so the same 1500 no longer counts. lastErrorTime is read only when hasError is
     * present.
     */
    public boolean getAdapterResourceError() {
        IDataCursor inQueryConnStateCur = null;
        IDataCursor outQueryConnStateCur = null;
        boolean resourceError = false;

        boolean hasAdaptedResourceError = false;

        try {
            IData inQueryConnState = IDataFactory.create();
            inQueryConnStateCur = inQueryConnState.getCursor();

            inQueryConnStateCur.insertAfter("connectionAlias", this.displayName);

            IData adapterConnState = Service.doInvoke(
                    NSName.create("pub.art.connection:queryConnectionState"),
                    inQueryConnState);

            outQueryConnStateCur = adapterConnState.getCursor();

            String resourceHasError = "false";
            long lastErrorTime = 0L;

            if (outQueryConnStateCur.first("hasError")) {
                resourceHasError = IDataUtil.get(outQueryConnStateCur, "hasError").toString();

                if (outQueryConnStateCur.first("lastErrorTime"))
                    lastErrorTime = new Long(IDataUtil.getString(outQueryConnStateCur, "lastErrorTime")).longValue();
            }
            else {
                ISExtLogging.logWarning(AdapterManager.getResourceMsg("62"), new Object[0]);
            }

            // an error recorded after the previous poll counts even when the error flag is cleared
            if ((lastErrorTime > 0L) && (lastErrorTime > this.lastPollTime))
                hasAdaptedResourceError = true;

            // Advanced only after the comparison, so each recorded error time is reported by
            // exactly one successful call.
            this.lastPollTime = System.currentTimeMillis();

            // If hasError is neither "true" nor "false", none of the three assignments below match
            // and the result stays false.
            if (resourceHasError.equals("true"))
                resourceError = true;

            if ((resourceHasError.equals("false")) && (hasAdaptedResourceError))
                resourceError = true;

            if ((resourceHasError.equals("false")) && (!(hasAdaptedResourceError)))
                resourceError = false;
        } catch (Throwable t) {
            ISExtLogging.logError(AdapterManager.getResourceMsg("63"), new Object[] { t.getMessage() });
            return resourceError;
        } finally {
            if (inQueryConnStateCur != null) {
                inQueryConnStateCur.destroy();
            }

            if (outQueryConnStateCur != null)
                outQueryConnStateCur.destroy();
        }
        return resourceError;
    }

    public Date getLastStatusChange()
    {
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

    public boolean getContainsResourceMessage()
    {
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
     * This getter and the count getters below refresh the cached field from the live ISMConnection
     * on every call, so the fields only hold the most recent value read.
     */
    public String getAdapterType() {
        this.adapterType = this.ismconn.getAdapterType();
        return this.adapterType;
    }

    public String getConnectionType() {
        this.connectionType = this.ismconn.getConnTypeName(Locale.getDefault());
        return this.connectionType;
    }

    public int getTotalConnections() {
        this.totalConnections = this.ismconn.getTotalConnections();
        return this.totalConnections;
    }

    public int getBusyConnections() {
        this.busyConnections = this.ismconn.getBusyConnections();
        return this.busyConnections;
    }

    public int getFreeConnections() {
        this.freeConnections = this.ismconn.getFreeConnections();
        return this.freeConnections;
    }

    public long getCompletionCount() {
        this.completionCount = this.ismconn.getCompletionCount();
        return this.completionCount;
    }

    public long getFailureCount() {
        this.failureCount = this.ismconn.getFailureCount();
        return this.failureCount;
    }

    /**
     * Not refreshed, so this returns the value captured in the constructor.
     */
    public String getProductPatchLevel() {
        return this.productPatchLevel;
    }

    public Method getAttributeMethod(String attributeName) {
        return ((Method) attributeMethodMap.get(attributeName));
    }

    /**
     * Unlike getAttributeMethod, an unknown name here throws NullPointerException from getName
     * instead of returning null.
     */
    public String getAttributeMethodName(String attributeName) {
        return ((Method) attributeMethodMap.get(attributeName)).getName();
    }

    /**
     * Always returns null; instances come only from the constructor.
     */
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
     * Returns null for an unmapped name, or when the reflective call fails, in which case message
     * 20 is logged. Primitive results come back boxed: for example, "TotalConnections" yields an
     * Integer.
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
            ISExtLogging.logError(AdapterManager.getResourceMsg("20"), new Object[] { attributeName, e.toString()});
        }return null;
    }

    /**
     * Maps 16 attribute names to getters looked up by class-name string. If a lookup fails,
     * message 21 is logged and the entries added before the failure stay in the map.
     */
    private static void createAttributeMethodMap() {
        try {
            Class connClass = Class
                    .forName("com.wm.artextdc.ARTConnection");

            attributeMethodMap.put("DisplayName",
                    connClass.getMethod("getDisplayName", (Class[]) null));
            attributeMethodMap.put("ObjectName",
                    connClass.getMethod("getObjectName", (Class[]) null));
            attributeMethodMap.put("ObjectStatus",
                    connClass.getMethod("getObjectStatus", (Class[]) null));
            attributeMethodMap.put("LastStatusChange",
                    connClass.getMethod("getLastStatusChange", (Class[]) null));
            attributeMethodMap.put("AdapterType",
                    connClass.getMethod("getAdapterType", (Class[]) null));
            attributeMethodMap.put("ConnectionType", connClass
                    .getMethod("getConnectionType", (Class[]) null));
            attributeMethodMap.put("TotalConnections", connClass
                    .getMethod("getTotalConnections", (Class[]) null));
            attributeMethodMap.put("BusyConnections", connClass
                    .getMethod("getBusyConnections", (Class[]) null));
            attributeMethodMap.put("FreeConnections",
                    connClass
                            .getMethod("getFreeConnections", (Class[]) null));
            attributeMethodMap.put("CompletionCount",
                    connClass
                            .getMethod("getCompletionCount", (Class[]) null));
            attributeMethodMap.put("FailureCount",
                    connClass.getMethod("getFailureCount", (Class[]) null));
            attributeMethodMap.put("ProductPatchLevel", connClass
                    .getMethod("getProductPatchLevel", (Class[]) null));
            attributeMethodMap.put("ContainsResourceMessage", connClass
                    .getMethod("getContainsResourceMessage", (Class[]) null));
            attributeMethodMap.put("MessageSeverity",
                    connClass.getMethod("getMessageSeverity", (Class[]) null));
            // These two attribute names map to methods that invoke the queryConnectionState
            // service on each read, unlike the other entries, which read fields or the
            // ISMConnection.
            attributeMethodMap.put("ResourceConnectionStatus", connClass
                    .getMethod("getAdaptedResourceObjectStatus",
                            (Class[]) null));
            attributeMethodMap.put("ResourceConnectionError", connClass
                    .getMethod("getAdapterResourceError", (Class[]) null));
        } catch (Exception e) {
            ISExtLogging.logError(AdapterManager.getResourceMsg("21"), new Object[] { e.toString() });
        }
    }
}
