/*
 * Tracks the adapter's connections, listeners, listener notifications and polling notifications,
 * and sends lifecycle and status notifications for them. init loads messages, caches the host and
 * port, registers the package's four monitorable types, and starts polling when the persisted
 * monitor flag is true. Each poll runs pollAdapterChange, which diffs an in-memory name snapshot
 * (adapterModel, keyed "Connections", "Listeners", "ListNotif", "PollingNotif") against the names
 * ISMNodeManager reports. It sends created or deleted notifications for the differences and an
 * operational or failure notification for each registered object. Every method is static and
 * shares the fields below, and changes to adapterModel are made while holding that map's monitor.
 */
package com.wm.artextdc;

import com.wm.app.b2b.server.Server;
import com.wm.isextdc.ISExtDCBaseObjectBean;
import com.wm.isextdc.ISExtLogging;
import com.wm.isextdc.ISResourceManager;
import com.wm.isextdc.LocalHostName;
import com.wm.isextdc.PackageInformation;
import com.wm.isextdc.notification.ISDCNotificationQueue;
import com.wm.isextdc.utils;
import com.wm.pkg.art.ism.ISMListenerNotification;
import com.wm.pkg.art.ism.ISMNodeManager;
import com.wm.pkg.art.ism.ISMPollingNotification;
import com.wm.util.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * Holds no instances; all state lives in static fields, so a single model and poll manager serve
 * the whole server.
 */
public class AdapterManager {

    /**
     * Set once by init and read by createObjectName for every object name; while null, object
     * names cannot be built.
     */
    protected static String host;
    protected static String port;

    /**
     * Starts false; startupPolling loads it from the watt.infradc.artmonitor property, and
     * setIsMonitored sets it to true.
     */
    protected static boolean isMonitored = false;
    
    // Init fields
    private static ResourceBundle adapter_bundle = null;
    /**
     * Created in init and used for package registration, lookup of registered beans, and
     * unregistering deleted objects.
     */
    private static ISResourceManager rsMgr = null;
    

    protected static long notifPollInterval = 60000;

    // In Memory model
    protected static HashMap adapterModel = new HashMap();
    /**
     * Created lazily by initAdapterPoll and cleared by shutdown, so a later initAdapterPoll builds
     * a fresh manager.
     */
    static ARTPollManager pollManager;

    /**
    * initialize
    *
    */
    public static void init() {

	// Order matters: the bundle loads first so getResourceMsg can resolve later messages. Host and
	// port are cached before registration and polling because object names depend on them. An
	// exception in any later step skips the remaining steps and is logged as message "2".
	try {

	    try {

		// A failure here is logged with literal text because getResourceMsg would return null
		// without the bundle; init still continues.
		adapter_bundle = ResourceBundle.getBundle("com.wm.artextdc.resources.ARTBundle");

	    }
	    catch (Exception e){

		ISExtLogging.logError("Error retrieving Adapter Resource Bundle ", null);
	    }

	    rsMgr = ISResourceManager.createISResourceManager();

	    host = utils.findCanonicalHostName(LocalHostName.getLocalHostName());
	    port = utils.getLocalPortNumber();

	    // Registration comes before polling because getMonitoredStatus asks rsMgr for registered
	    // objects during each poll.
	    registerARTExt();

	    startupPolling();
	}
	catch (Exception e) {

	    ISExtLogging.logError(getResourceMsg("2"), new Object[]{ e.toString() });
		
	}
    }

    /**
    *
    * shutdown
    * 
    */
    public static void shutdown() {

	// Guards against shutdown being called before polling was ever started.
	if (pollManager != null) {

	    pollManager.stopPolling();
	}

	pollManager = null;
	ISExtLogging.logVerbose(getResourceMsg("TRC_ARTShutdown"), null);

    }

    /**
    * Sets ART adapter to monitored and persists the flag
    *
    */
    public static void setIsMonitored() {

	// The in-memory flag is set before persisting, so it stays true even if saving the
	// configuration fails. This method does not start polling itself.
	isMonitored = true;

	try {

	    // Persisted as "true" so that startupPolling enables polling on the next server start.
	    Config.setProperty("watt.infradc.artmonitor", Boolean.toString(isMonitored));

	Server.saveConfiguration();


	    ISExtLogging.logVerbose(getResourceMsg("TRC_SetMonitoredFlag"), null);

	}
	catch (java.lang.Throwable t) {

	    ISExtLogging.logError(getResourceMsg("7"), new Object[]{ t.toString()} );
	}
    }

    /**
    * getIsMonitored
    *
    */
    public static boolean getIsMonitored() {

	return isMonitored;
    }

    /**
    *
    * Initialize Poll Manager thread
    *
    */
    public static void initAdapterPoll() {

	// On the first call it snapshots the model (filled only when monitored), then creates and
	// starts the poll manager. On later calls it restarts the poll thread only while monitoring is
	// on.
	if (pollManager == null) {

	    ISExtLogging.logVerbose(getResourceMsg("TRC_CreatePollManager"), null);
	    getAdapterModel();

	    pollManager = new ARTPollManager();
	    pollManager.initAdapterPollThread();
	}
	else {

	    ISExtLogging.logVerbose(getResourceMsg("TRC_StartAdapterPolling"), null);

	    if (isMonitored) {
    
		pollManager.initAdapterPollThread();
	    }
	}
    }
    
    /**
    * createObjectName
    *
    * Generate object names for adapter resources
    *
    */
    public static String createObjectName(String name, int type) {

	// Hashtable rejects null values, so a null host or port makes put throw. That exception is
	// caught below and the method returns null.
	Hashtable keyVal = new Hashtable(4);

	String objectName = null;
	
	
	try {
	    
	    keyVal.put("host",host);
	    keyVal.put("port",port);
	    
	    // The type picks the domain, and the name always goes under "svc". For example,
	    // CONNECT_NODE_TYPE with name "C1" gives "com.wm.artextdc.ARTConnection:" followed by the
	    // host, port and svc pairs. An unrecognized type adds no svc key and returns null.
	    if (type == AdapterGlobals.CONNECT_NODE_TYPE) {
	    
	    	keyVal.put("svc",name);
	    	objectName = generateObjectName("com.wm.artextdc.ARTConnection", keyVal);
	    }
	    else if (type == AdapterGlobals.POLLNOT_NODE_TYPE) {
	    
	    	keyVal.put("svc",name);
	    	objectName = generateObjectName("com.wm.artextdc.ARTPollingNotification", keyVal);
	    }
	    else if (type == AdapterGlobals.LISTENER_NODE_TYPE) {
	    
	    	keyVal.put("svc",name);
	    	objectName = generateObjectName("com.wm.artextdc.ARTListener", keyVal);
	    }
	    else if (type == AdapterGlobals.LISTNOT_NODE_TYPE) {

	    	keyVal.put("svc",name);
	    	objectName = generateObjectName("com.wm.artextdc.ARTListenerNotification", keyVal);
	    }
	}
	catch (java.lang.Throwable t) {
	    
	    ISExtLogging.logError(getResourceMsg("8"), new Object[]{ t.toString()} );
	}

	return objectName;
    }
    
    /**
    * pollAdapterChange
    *
    * Compares the in memory model to the current Integration Server resources, then evaluates any
    * changes in order to send notifications and update the in memory model.
    *
    */
    public static void pollAdapterChange() {

	ArrayList connNames = null;
	ArrayList listNames = null;
	ArrayList listNotifNames = null;
	ArrayList pollNotifNames = null;

	ArrayList memConnNames = null;
	ArrayList memListNames = null;
	ArrayList memListNotifNames = null;
	ArrayList memPollNotifNames = null;

	boolean containsConn = false;

	try {

	    synchronized (adapterModel) {

		ISExtLogging.logVerbose(getResourceMsg("TRC_PollAdapter"), null);

		// The "Connections" key marks that a snapshot exists. If the first snapshot stored no
		// connection list, every poll takes the first-scan branch again.
		containsConn = adapterModel.containsKey("Connections");

		if (containsConn) { 

		    memConnNames = (ArrayList) adapterModel.get("Connections");
		    memListNames = (ArrayList) adapterModel.get("Listeners");
		    memListNotifNames = (ArrayList) adapterModel.get("ListNotif");
		    memPollNotifNames = (ArrayList) adapterModel.get("PollingNotif");
		    
		    ISExtLogging.logVerbose(getResourceMsg("TRC_PollAdapterChangeMemModel"), null);

		    // Each ISMNodeManager getter is called twice. A null result skips that category,
		    // leaving its stored list and map entry unchanged for this pass.
		    if (ISMNodeManager.getConnectionNames() != null) {

			connNames = new ArrayList(Arrays.asList(ISMNodeManager.getConnectionNames()));
			compareModel(memConnNames, connNames, AdapterGlobals.CONNECT_NODE_TYPE);
		    }

		    if (ISMNodeManager.getListenerNames() != null) { 

			listNames = new ArrayList(Arrays.asList(ISMNodeManager.getListenerNames()));
			compareModel(memListNames, listNames, AdapterGlobals.LISTENER_NODE_TYPE);
		    }

		    if (ISMNodeManager.getListenerNotificationNames() != null) {

			listNotifNames = new ArrayList(Arrays.asList(ISMNodeManager.getListenerNotificationNames()));
			compareModel(memListNotifNames, listNotifNames, AdapterGlobals.LISTNOT_NODE_TYPE);
		    }

		    if (ISMNodeManager.getPollingNotificationNames() != null) {

			pollNotifNames = new ArrayList(Arrays.asList(ISMNodeManager.getPollingNotificationNames()));
			compareModel(memPollNotifNames, pollNotifNames, AdapterGlobals.POLLNOT_NODE_TYPE);
		    }
		    
		    // The status checks iterate the lists read before compareModel replaced the map
		    // entries, so they use this pass's starting snapshot. A null list makes
		    // getMonitoredStatus throw, and it catches that internally.
		    ISExtLogging.logVerbose(getResourceMsg("TRC_PollAdapterChangeResModel"), null);

		    // Check monitored status of existing IS Elements and broadcast it.
		    getMonitoredStatus(memConnNames, AdapterGlobals.CONNECT_NODE_TYPE);
		    getMonitoredStatus(memListNames, AdapterGlobals.LISTENER_NODE_TYPE);
		    getMonitoredStatus(memListNotifNames, AdapterGlobals.LISTNOT_NODE_TYPE);
		    getMonitoredStatus(memPollNotifNames, AdapterGlobals.POLLNOT_NODE_TYPE);
		}
		else {

		    // No snapshot exists yet, so one is taken now. With a null memory model, compareModel
		    // treats every name as new, sends created notifications and stores the list. If
		    // monitoring is off, nothing is fetched, the lists are null, and compareModel only
		    // logs.
		    getAdapterModel();
		    
		    connNames = (ArrayList) adapterModel.get("Connections");
		    listNames = (ArrayList) adapterModel.get("Listeners");
		    listNotifNames = (ArrayList) adapterModel.get("ListNotif");
		    pollNotifNames = (ArrayList) adapterModel.get("PollingNotif");
		    
		    ISExtLogging.logVerbose(getResourceMsg("TRC_PollAdapterChangeMemModel"), null);

		    compareModel(null, connNames, AdapterGlobals.CONNECT_NODE_TYPE);
		    compareModel(null, listNames, AdapterGlobals.LISTENER_NODE_TYPE);
		    compareModel(null, listNotifNames, AdapterGlobals.LISTNOT_NODE_TYPE);
		    compareModel(null, pollNotifNames, AdapterGlobals.POLLNOT_NODE_TYPE);
		}

	    }//end synchronize	
	}
	catch (Exception e) {
	    
	    // An exception here abandons the remaining categories for this pass; the next poll starts
	    // over from the stored model.
	    ISExtLogging.logError(getResourceMsg("15"), new Object[]{ e.toString()} );
	}
    }

    /**
    * Registers the ART extension package with the resource manager
    */
    private static void registerARTExt() {

	try {

	    // These four domains must match the ones createObjectName uses, otherwise
	    // isRegisteredObjectName would not find the beans by generated name.
	    ArrayList allMonitorableClassTypes = new ArrayList(4);
	    allMonitorableClassTypes.add("com.wm.artextdc.ARTConnection");
	    allMonitorableClassTypes.add("com.wm.artextdc.ARTListener");
	    allMonitorableClassTypes.add("com.wm.artextdc.ARTPollingNotification");
	    allMonitorableClassTypes.add("com.wm.artextdc.ARTListenerNotification");
	    
	    PackageInformation artPackageInformation = new PackageInformation("WmARTExtDC",
									      "getAdapterAttributes",
									      "com.wm.artextdc.GetAdapterAttributes",
									      "getAdapterModel",
									      "com.wm.artextdc.GetAdapterModel",
									      allMonitorableClassTypes);

	    rsMgr.registerPackage("WmARTExtDC", artPackageInformation);
	    ISExtLogging.logVerbose(getResourceMsg("TRC_REGART"), null);
	}
	catch (Exception e) {

	    ISExtLogging.logError(getResourceMsg("1"), new Object[]{ e.toString() });
	}
    }

    /**
    * getResourceMsg
    *
    * Returns a message associated to a message identifier
    *
    */
    public static String getResourceMsg(String messageid) {
    
	String msg = null;
    
	try {
    
	    // Returns null when the bundle is missing or the key is absent; getString's
	    // MissingResourceException is caught below. Callers then log with a null message.
	    if (adapter_bundle != null)
		msg = adapter_bundle.getString(messageid);
	    else
		ISExtLogging.logError("Adapter resource bundle is null", null);
    
    
	}
	catch (Exception e) {
    
	    ISExtLogging.logError(e);
	}
	return msg;
    }

    /**
    *
    * @param domain
    * @param keyMap
    */
    private static String generateObjectName(String domain, Hashtable keyMap) {

	String objectName = null;

	try {

	    // For domain "com.wm.artextdc.ARTListener" and keys host, port and svc, the result is the
	    // domain, a colon, then three key=value pairs joined by commas. The pair order follows
	    // Hashtable iteration, not insertion order.
	    if (keyMap == null)
		return null;
	
	    objectName = domain + ":";
	
	    Iterator keyit = keyMap.keySet().iterator();
	    int mapsize = keyMap.size();
	    int count = 0;
	
	    while (keyit.hasNext()) {

		count++;	    
		String key = keyit.next().toString();
		objectName = objectName + key + "=" + keyMap.get(key).toString();

		// The counter adds a comma only between pairs, so there is no trailing comma; an empty map
		// yields just "domain:".
		if (count < mapsize)
		    objectName = objectName + ",";

	    }
	}
	catch (java.lang.Throwable t) {

	    ISExtLogging.logError(getResourceMsg("8"), new Object[]{ t.toString()} );
	}
	
	return objectName;
    }

    /**
    * get all current resources and store their identifiers in memory
    *
    */
    private static void getAdapterModel() {

	try {

	    // Nothing is stored while monitoring is off, so pollAdapterChange keeps finding no
	    // snapshot and retries here on each poll.
	    if (isMonitored) {

		// Ensure that the resources aren't currently being polled
		synchronized (adapterModel) {

		    // A null name array leaves any earlier entry for that category in place; on a first
		    // run the key stays absent.
		    if (ISMNodeManager.getConnectionNames() != null)  
	 
			adapterModel.put("Connections", new ArrayList(Arrays.asList(ISMNodeManager.getConnectionNames())));
     
		    if (ISMNodeManager.getListenerNames() != null)  
		
			adapterModel.put("Listeners", new ArrayList(Arrays.asList(ISMNodeManager.getListenerNames())));
	
		    if (ISMNodeManager.getListenerNotificationNames() != null) 
		     
			adapterModel.put("ListNotif", new ArrayList(Arrays.asList(ISMNodeManager.getListenerNotificationNames())));
	
		    if (ISMNodeManager.getPollingNotificationNames() != null)
		
			adapterModel.put("PollingNotif", new ArrayList(Arrays.asList(ISMNodeManager.getPollingNotificationNames())));
		}

		ISExtLogging.logVerbose(getResourceMsg("TRC_PollAdapterChangeNewMemModel"), null);
	    }
	}
	catch (java.lang.Throwable t) {

	    ISExtLogging.logError(getResourceMsg("9"), new Object[]{ t.toString()} );
	}
    }

    /**
    * compareModel
    *
    * Compares the in memory model to the current Integration Server resources to pick up any 
    * differences (new elements or previously existing elements).
    *
    */
    private static void compareModel(ArrayList memoryModel, ArrayList resourceModel, int objectType) {

	try {

	    // The same monitor is already held when called from pollAdapterChange. Java monitors are
	    // reentrant, so the nested lock does not block.
	    synchronized (adapterModel) {

		ArrayList newMemModel;

		// Create backup copy
		if (memoryModel != null) 
		 
		    newMemModel = new ArrayList(memoryModel);
		
		else

		    newMemModel = new ArrayList();

		ArrayList adapterNotifications = new ArrayList();

		// A null resource list means that category could not be read; the stored model is left as
		// it was.
		if (resourceModel != null) {

		    // First create elements for existing resources in the case that it is a first
		    // time scan
		    if (memoryModel == null) {

			// First scan: each current resource gets a created notification and goes into the model.
			Iterator resIterator = resourceModel.iterator();

			while (resIterator.hasNext()) {

			    String resName = resIterator.next().toString();

			    ISExtLogging.logVerbose(getResourceMsg("TRC_CompareModelNew"), new Object[]{ resName });

			    newMemModel.add(resName);
			    handleAdapterNotif(resName, objectType, AdapterGlobals.CREATED);
			 }
			
			    
		    }

		    // This pass only acts when a previous model exists. Example: memory [A, B] and
		    // resources [B, C] give a created notification for C here. The next loop sends a
		    // deleted notification for A, and the stored list becomes [B, C].
		    Iterator resIterator = resourceModel.iterator();
		    
		    while (resIterator.hasNext()) {

			String resName = resIterator.next().toString();
			
			// If it is a newly created ART object then handle create and store in memory of ART objects.
			if (memoryModel != null && !memoryModel.contains(resName)) {
		    
			    newMemModel.add(resName);

			    ISExtLogging.logVerbose(getResourceMsg("TRC_CompareModelCreateDim"), new Object[]{ resName });
			    
			    handleAdapterNotif(resName, objectType, AdapterGlobals.CREATED);
			}
		    }
		    
		    // Names in the old model but no longer reported are removed from the copy and reported
		    // as deleted, which also unregisters them.
		    if (memoryModel != null) {
    
			Iterator modIterator = memoryModel.iterator();
			
			while (modIterator.hasNext()) {
			    
			    String modName = modIterator.next().toString();
			
			    if (!resourceModel.contains(modName)) {
		    
			        newMemModel.remove(modName);

				ISExtLogging.logVerbose(getResourceMsg("TRC_CompareModelDisableDim"), new Object[]{ modName });

				handleAdapterNotif(modName, objectType, AdapterGlobals.DELETED);
			    }
			}
		    }
		    else {
			    ISExtLogging.logVerbose(getResourceMsg("TRC_CompareInMemModelEmpty"));
		    }

		    // Determine type of IS Resource to add to memory model
		    String modType = convertModelType(objectType);

		    ISExtLogging.logVerbose(getResourceMsg("TRC_CompareModelUpdateMem"), new Object[]{ modType });
		    // Replaces the category's list with the updated copy. An unrecognized type converts to
		    // null, and HashMap stores that list under the null key.
		    adapterModel.put(modType, newMemModel);

		}
		else {
		    ISExtLogging.logVerbose(getResourceMsg("TRC_CompareInMemModelEmpty"));
		}

	    }// end sync
	}
	catch (Exception e) {

	    ISExtLogging.logError(getResourceMsg("10"), new Object[]{ e.toString()} );
	}
    }
    
    /**
    * convertModelType
    *
    * Converts from the Integration Server object type to the specific label used for grouping within the
    * in memory model
    *
    */
    private static String convertModelType(int objectType) {

	String modType = null;

	try {

	    // These labels must match the keys used by getAdapterModel and pollAdapterChange, or the
	    // diff would read and write different entries.
	    if (objectType == AdapterGlobals.CONNECT_NODE_TYPE) {
		
		modType = "Connections";
	    }
	    else if (objectType == AdapterGlobals.LISTENER_NODE_TYPE) {
		
		modType = "Listeners";
	    }
	    else if (objectType == AdapterGlobals.LISTNOT_NODE_TYPE) {
	
		modType = "ListNotif";
	    }
	    else if (objectType == AdapterGlobals.POLLNOT_NODE_TYPE) {
		
		modType = "PollingNotif";
	    }
	}
	catch (java.lang.Throwable t) {

	    ISExtLogging.logError(getResourceMsg("11"), new Object[]{ t.toString()} );
	}
	
	return modType;
    }

    /**
    * getMonitoredStatus
    *
    * Retrieves the status of existing registered IS Resources and broadcasts
    * whether each one is operational or failed
    *
    */
    private static void getMonitoredStatus(ArrayList memoryModel, int objectType) {

	try {

	    // A null list throws here and is caught below. Any exception for one entry also skips the
	    // rest of that list.
	    Iterator modIterator = memoryModel.iterator();
	    
	    while (modIterator.hasNext()) {

		String modName = modIterator.next().toString();

		String genObjectName = createObjectName(modName, objectType);

		// Names with no registered bean are skipped without any notification.
		if (rsMgr.isRegisteredObjectName(genObjectName)) {

		    ISExtDCBaseObjectBean objectInstance = (ISExtDCBaseObjectBean) rsMgr.getRegisteredObjectInstance(genObjectName);

		    // A notification is sent on every poll for every registered object, whether or not its
		    // status changed; any status other than "OPERATIONAL" counts as failed.
		    if (objectInstance.getObjectStatus().equals("OPERATIONAL")) {
		
			handleAdapterNotif(modName, objectType, AdapterGlobals.ENABLED);
		    }
		    else {
			    
			handleAdapterNotif(modName, objectType, AdapterGlobals.DISABLED);
		    }
		}
	    }
	}
	catch (java.lang.Throwable t) {

	    ISExtLogging.logError(getResourceMsg("14"), new Object[]{ t.toString()} );
	}
    }
    
    /**
    * handleAdapterNotif
    *
    * handles notifications and other actions in response to changes in Integration Server resources
    * New IS resource => broadcast created notification
    * Removed IS resource => broadcast deleted notification and unregister the object
    * Status change => update object status and broadcast operational or failure notification
    *
    */
    private static void handleAdapterNotif(String resName, int objectType, int status) {

	try {

	    ISExtLogging.logVerbose(getResourceMsg("TRC_HandleAdapterNotif"), new Object[]{ resName });
	
	    String genObjectName = null;
	
	    // The status picks the action and the object type picks the domain. Four status values are
	    // handled; any other is logged as an error.
	    if (status == AdapterGlobals.CREATED) {

		if (objectType == AdapterGlobals.CONNECT_NODE_TYPE) {
	
		    genObjectName = createObjectName(resName, AdapterGlobals.CONNECT_NODE_TYPE);
	    	    ISDCNotificationQueue.sendNotification("isextdc.created", 
							   genObjectName, 
							   System.currentTimeMillis(),
							   AdapterGlobals.SEVERITY_OK,
							   createISObjectName());
	
	    	    ISExtLogging.logVerbose(getResourceMsg("TRC_CreateArtConnection"), new Object[] { genObjectName });
		}
		else if (objectType == AdapterGlobals.POLLNOT_NODE_TYPE) {
	
	    	    // A polling notification's created message names its connection's object as the
	    	    // parent; when no connection is found, the Integration Server object is used
	    	    // instead.
	    	    String connName = null;
		    ISMPollingNotification ismpolnot = ISMNodeManager.getPollingNotification(resName);
	
		    if (ismpolnot != null) {
			
			String connectionName = ismpolnot.getConnectionName();
			
			if (connectionName != null) {
			
		    	    connName = createObjectName(connectionName, AdapterGlobals.CONNECT_NODE_TYPE);
			}
		    }
		    
		    // The own object name is built after the connection lookup; a null from
		    // createObjectName is passed on to sendNotification unchanged.
		    genObjectName = createObjectName(resName, AdapterGlobals.POLLNOT_NODE_TYPE);

		    if (connName != null) {

			ISDCNotificationQueue.sendNotification("isextdc.created", 
							       genObjectName, 
							       System.currentTimeMillis(),
							       AdapterGlobals.SEVERITY_OK,
							       connName);
	
	    		ISExtLogging.logVerbose(getResourceMsg("TRC_CreateArtPollNotifConnName"), new Object[] { genObjectName, connName });
		    }
		    else {
		    
	    		ISDCNotificationQueue.sendNotification("isextdc.created", 
							       genObjectName, 
							       System.currentTimeMillis(),
							       AdapterGlobals.SEVERITY_OK,
							       createISObjectName());
		    }
		    
		    ISExtLogging.logVerbose(getResourceMsg("TRC_CreateArtPollNotif"), new Object[] { genObjectName });
	
		}
		else if (objectType == AdapterGlobals.LISTENER_NODE_TYPE) {
	
		    genObjectName = createObjectName(resName, AdapterGlobals.LISTENER_NODE_TYPE);
	    	ISDCNotificationQueue.sendNotification("isextdc.created", 
						   genObjectName, 
						   System.currentTimeMillis(),
						   AdapterGlobals.SEVERITY_OK,
						   createISObjectName());
		    
	    	    ISExtLogging.logVerbose(getResourceMsg("TRC_CreateArtListener"), new Object[] { genObjectName });
		}
		else if (objectType == AdapterGlobals.LISTNOT_NODE_TYPE) {
	
		    // Listener notifications are parented to their listener's object name the same way,
		    // falling back to the Integration Server object.
		    String listName = null;
		    ISMListenerNotification ismlistnot = ISMNodeManager.getListenerNotification(resName);
		    
		    if (ismlistnot != null) {
	
			String listenerName = ismlistnot.getListenerName();
			
			if (listenerName != null) {
			
		    	    listName = createObjectName(listenerName, AdapterGlobals.LISTENER_NODE_TYPE);
			}
		    }
	
	    	    genObjectName = createObjectName(resName, AdapterGlobals.LISTNOT_NODE_TYPE);


		    if (listName != null) {
		    
			ISDCNotificationQueue.sendNotification("isextdc.created", 
							       genObjectName, 
							       System.currentTimeMillis(),
							       AdapterGlobals.SEVERITY_OK,
							       listName);
		    
	    		ISExtLogging.logVerbose(getResourceMsg("TRC_CreateArtListenerNotifListName"), new Object[] { genObjectName, listName });
		    }
		    else {
	
		    ISDCNotificationQueue.sendNotification("isextdc.created", 
						   genObjectName, 
						   System.currentTimeMillis(),
						   AdapterGlobals.SEVERITY_OK,
						   createISObjectName());
		    
	    		ISExtLogging.logVerbose(getResourceMsg("TRC_CreateArtListenerNotif"), new Object[] { genObjectName });
		    }
		}
	    }
	    else if (status == AdapterGlobals.DELETED) {
	
		// Deletion sends the notification first and then removes the bean from rsMgr, so later
		// status checks no longer find it registered.
		if (objectType == AdapterGlobals.CONNECT_NODE_TYPE) {
	
		    genObjectName = createObjectName(resName, AdapterGlobals.CONNECT_NODE_TYPE);
		    ISDCNotificationQueue.sendNotification("isextdc.deleted", 
							   genObjectName, 
							   System.currentTimeMillis(),
							   AdapterGlobals.SEVERITY_OK,
							   createISObjectName());
	    
	    	    // Force unregister of the object
	    	    rsMgr.unregisterObject(genObjectName);
	
	    	    ISExtLogging.logVerbose(getResourceMsg("TRC_DeleteArtConnection"), new Object[] { genObjectName });
		}
		else if (objectType == AdapterGlobals.POLLNOT_NODE_TYPE) {
	
		    genObjectName = createObjectName(resName, AdapterGlobals.POLLNOT_NODE_TYPE);
	    	    // The parent lookup queries ISMNodeManager after the resource was found missing,
	    	    // so it may return null, and then the Integration Server object is used as the
	    	    // parent.
	    	    String connName = null;
		    ISMPollingNotification ismpolnot = ISMNodeManager.getPollingNotification(resName);
		    
		    if (ismpolnot != null) {
	
			String connectionName = ismpolnot.getConnectionName();
			
			if (connectionName != null) {
			
		    	    connName = createObjectName(connectionName, AdapterGlobals.CONNECT_NODE_TYPE);
			}
		    }

		    if (connName != null) {

			ISDCNotificationQueue.sendNotification("isextdc.deleted", 
							       genObjectName, 
							       System.currentTimeMillis(),
							       AdapterGlobals.SEVERITY_OK,
							       connName);
	    	    
		    }
		    else {
	
			ISDCNotificationQueue.sendNotification("isextdc.deleted", 
							       genObjectName, 
							       System.currentTimeMillis(),
							       AdapterGlobals.SEVERITY_OK,
							       createISObjectName());
	
		    }
		    // Force unregister of the object
	    	    rsMgr.unregisterObject(genObjectName);
	
	    	    ISExtLogging.logVerbose(getResourceMsg("TRC_DeleteArtPollNotif"), new Object[] { genObjectName });
		}
		else if (objectType == AdapterGlobals.LISTENER_NODE_TYPE) {
	
		    genObjectName = createObjectName(resName, AdapterGlobals.LISTENER_NODE_TYPE);
		    ISDCNotificationQueue.sendNotification("isextdc.deleted", 
							   genObjectName, 
							   System.currentTimeMillis(),
							   AdapterGlobals.SEVERITY_OK,
							   createISObjectName());
	
	    	    // Force unregister of the object
	    	    rsMgr.unregisterObject(genObjectName);
	
	    	    ISExtLogging.logVerbose(getResourceMsg("TRC_DeleteArtListener"), new Object[] { genObjectName });
		}
		else if (objectType == AdapterGlobals.LISTNOT_NODE_TYPE) {
	
		    genObjectName = createObjectName(resName, AdapterGlobals.LISTNOT_NODE_TYPE);

		    String listName = null;
		    ISMListenerNotification ismlistnot = ISMNodeManager.getListenerNotification(resName);

		    if (ismlistnot != null) {
	
			String listenerName = ismlistnot.getListenerName();
			
			if (listenerName != null) {
			
		    	    listName = createObjectName(listenerName, AdapterGlobals.LISTENER_NODE_TYPE);
			}
		    }

		    if (listName != null) {

			ISDCNotificationQueue.sendNotification("isextdc.deleted", 
							       genObjectName, 
							       System.currentTimeMillis(),
							       AdapterGlobals.SEVERITY_OK,
							       listName);
	    	    
		    }
		    else {
	
			ISDCNotificationQueue.sendNotification("isextdc.deleted", 
							       genObjectName, 
							       System.currentTimeMillis(),
							       AdapterGlobals.SEVERITY_OK,
							       createISObjectName());
	
		    }
		    
		    // Force unregister of the object
	    	    rsMgr.unregisterObject(genObjectName);
	
	    	    ISExtLogging.logVerbose(getResourceMsg("TRC_DeleteArtListenerNotif"), new Object[] { genObjectName });
		}
	    }
	    else if (status == AdapterGlobals.ENABLED) {
	
		// Get entry based on name and re-enable
		if (objectType == AdapterGlobals.CONNECT_NODE_TYPE) {
	
		    // Get ART Connection
		    ARTConnection conn = (ARTConnection) rsMgr.getRegisteredObjectInstance(createObjectName(resName, AdapterGlobals.CONNECT_NODE_TYPE));
	
		    // The bean may not be registered, so a null lookup only skips the status update. The
		    // operational notification is still sent, with SEVERITY_CRITICAL and no parent name.
		    if (conn != null)
			conn.setObjectStatus("OPERATIONAL");
		    
		    genObjectName = createObjectName(resName, AdapterGlobals.CONNECT_NODE_TYPE);
		    ISDCNotificationQueue.sendNotification("isextdc.operational", 
							   genObjectName, 
							   System.currentTimeMillis(),
							   AdapterGlobals.SEVERITY_CRITICAL,
							   null);

		    ISExtLogging.logVerbose(getResourceMsg("TRC_ArtConnEnable"), new Object[] { genObjectName });
		}
		else if (objectType == AdapterGlobals.POLLNOT_NODE_TYPE) {
	
		    // Get ART Polling Notification
		    ARTPollingNotif polNot = (ARTPollingNotif) rsMgr.getRegisteredObjectInstance(createObjectName(resName, AdapterGlobals.POLLNOT_NODE_TYPE));
	
		    // Same pattern as connections: the status is set only if the bean exists, and the
		    // notification is sent regardless.
		    if (polNot != null)
			polNot.setObjectStatus("OPERATIONAL");

		    genObjectName = createObjectName(resName, AdapterGlobals.POLLNOT_NODE_TYPE);
		    ISDCNotificationQueue.sendNotification("isextdc.operational", 
							   genObjectName, 
							   System.currentTimeMillis(),
							   AdapterGlobals.SEVERITY_CRITICAL,
							   null);

		    ISExtLogging.logVerbose(getResourceMsg("TRC_ArtPollNotifEnable"), new Object[] { genObjectName });
		}
		else if (objectType == AdapterGlobals.LISTENER_NODE_TYPE) {

		    // Get Listener
		    ARTListener list = (ARTListener) rsMgr.getRegisteredObjectInstance(createObjectName(resName, AdapterGlobals.LISTENER_NODE_TYPE));

		    if (list != null)
			list.setObjectStatus("OPERATIONAL");

		    genObjectName = createObjectName(resName, AdapterGlobals.LISTENER_NODE_TYPE);
		    ISDCNotificationQueue.sendNotification("isextdc.operational", 
							   genObjectName, 
							   System.currentTimeMillis(),
							   AdapterGlobals.SEVERITY_CRITICAL,
							   null);

		    ISExtLogging.logVerbose(getResourceMsg("TRC_ArtListenerEnable"), new Object[] { genObjectName });
		}
		else if (objectType == AdapterGlobals.LISTNOT_NODE_TYPE) {

		    // Get Listener Notification
		    ARTListenerNotif listnot = (ARTListenerNotif) rsMgr.getRegisteredObjectInstance(createObjectName(resName, AdapterGlobals.LISTNOT_NODE_TYPE));

		    if (listnot != null)
			listnot.setObjectStatus("OPERATIONAL");

		    genObjectName = createObjectName(resName, AdapterGlobals.LISTNOT_NODE_TYPE);
		    ISDCNotificationQueue.sendNotification("isextdc.operational", 
							   genObjectName, 
							   System.currentTimeMillis(),
							   AdapterGlobals.SEVERITY_CRITICAL,
							   null);

		    ISExtLogging.logVerbose(getResourceMsg("TRC_ArtListenerNotifEnable"), new Object[] { genObjectName });
		}

	    }
	    else if (status == AdapterGlobals.DISABLED) {
	
		// Get entry based on name and disable
		if (objectType == AdapterGlobals.CONNECT_NODE_TYPE) {
	
		    // Get ART Connection
		    ARTConnection conn = (ARTConnection) rsMgr.getRegisteredObjectInstance(createObjectName(resName, AdapterGlobals.CONNECT_NODE_TYPE));
	
		    // Marks the registered bean FAILED when present and always sends a failure
		    // notification with SEVERITY_CRITICAL and no parent.
		    if (conn != null)
			conn.setObjectStatus("FAILED");
		    
		    genObjectName = createObjectName(resName, AdapterGlobals.CONNECT_NODE_TYPE);
		    ISDCNotificationQueue.sendNotification("isextdc.failure", 
							   genObjectName, 
							   System.currentTimeMillis(),
							   AdapterGlobals.SEVERITY_CRITICAL,
							   null);

		    ISExtLogging.logVerbose(getResourceMsg("TRC_ArtConnDisable"), new Object[] { genObjectName });
		}
		else if (objectType == AdapterGlobals.POLLNOT_NODE_TYPE) {
	
		    // Get ART Polling Notification
		    ARTPollingNotif polNot = (ARTPollingNotif) rsMgr.getRegisteredObjectInstance(createObjectName(resName, AdapterGlobals.POLLNOT_NODE_TYPE));
	
		    if (polNot != null)
			polNot.setObjectStatus("FAILED");

		    genObjectName = createObjectName(resName, AdapterGlobals.POLLNOT_NODE_TYPE);
		    ISDCNotificationQueue.sendNotification("isextdc.failure", 
							   genObjectName, 
							   System.currentTimeMillis(),
							   AdapterGlobals.SEVERITY_CRITICAL,
							   null);

		    ISExtLogging.logVerbose(getResourceMsg("TRC_ArtPollNotifDisable"), new Object[] { genObjectName });
		}
		else if (objectType == AdapterGlobals.LISTENER_NODE_TYPE) {

		    // Get Listener
		    ARTListener list = (ARTListener) rsMgr.getRegisteredObjectInstance(createObjectName(resName, AdapterGlobals.LISTENER_NODE_TYPE));

		    if (list != null)
			list.setObjectStatus("FAILED");

		    genObjectName = createObjectName(resName, AdapterGlobals.LISTENER_NODE_TYPE);
		    ISDCNotificationQueue.sendNotification("isextdc.failure", 
							   genObjectName, 
							   System.currentTimeMillis(),
							   AdapterGlobals.SEVERITY_CRITICAL,
							   null);

		    ISExtLogging.logVerbose(getResourceMsg("TRC_ArtListenerDisable"), new Object[] { genObjectName });
		}
		else if (objectType == AdapterGlobals.LISTNOT_NODE_TYPE) {

		    // Get Listener Notification
		    ARTListenerNotif listnot = (ARTListenerNotif) rsMgr.getRegisteredObjectInstance(createObjectName(resName, AdapterGlobals.LISTNOT_NODE_TYPE));

		    // Last disable case; any status value outside the four handled ones falls through to
		    // the error below.
		    if (listnot != null)
			listnot.setObjectStatus("FAILED");

		    genObjectName = createObjectName(resName, AdapterGlobals.LISTNOT_NODE_TYPE);
		    ISDCNotificationQueue.sendNotification("isextdc.failure", 
							   genObjectName, 
							   System.currentTimeMillis(),
							   AdapterGlobals.SEVERITY_CRITICAL,
							   null);

		    ISExtLogging.logVerbose(getResourceMsg("TRC_ArtListenerNotifDisable"), new Object[] { genObjectName });
		}

	    }
	    else {

		// Unknown status values are logged with the number boxed as an Integer.
		ISExtLogging.logError(getResourceMsg("12"), new Object[] { new Integer(status) });
	    }
	}
	catch (java.lang.Throwable t) {

	    // Any exception ends handling for this one resource only; the caller's loop moves on to
	    // the next name.
	    ISExtLogging.logError(getResourceMsg("13"), new Object[] { t.toString() });
	}
    }

    /**
    * Set up automatic polling for Integration Server elements - if required
    *
    */ 
    private static void startupPolling() {

	try {
       
	    // new Boolean(String) yields true only for "true", ignoring case. Any other value turns
	    // monitoring off and does not start polling.
	    String monitorFlag = Config.getProperty("watt.infradc.artmonitor");

	    if (monitorFlag != null) {

		isMonitored = new Boolean(monitorFlag).booleanValue();

		if (isMonitored) {
		    
		    initAdapterPoll();
		}
	    }
	    else {

		ISExtLogging.logVerbose(getResourceMsg("TRC_SetMonitorFlagFalse"), null);
		// A missing property is written as "false" and saved, so the key exists in the
		// configuration from then on.
		Config.setProperty("watt.infradc.artmonitor", "false");	
		Server.saveConfiguration();
	    }

	}
	catch (Exception e) {

	    ISExtLogging.logError(getResourceMsg("6"), new Object[] { e.toString() });
	}

    }

    /**
    * createISObjectName
    *
    */
    private static String createISObjectName() {

	try {

	    // Recomputes host and port on each call instead of using the cached fields. The pair order
	    // here is fixed as host then port, unlike names built by generateObjectName.
	    return "com.wm.isextdc.IntegrationServer:host=" + utils.findCanonicalHostName(LocalHostName.getLocalHostName()) + ",port=" + utils.getLocalPortNumber();
	}
	catch (java.lang.Throwable t) {

	    ISExtLogging.logVerbose("Error creating Integration Server object name for adapter notification " + t.toString());
	}

	// Returns null on failure, which is then passed as the parent name to sendNotification.
	return null;
    }

}
