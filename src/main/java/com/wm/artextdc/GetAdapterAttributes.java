/*
 * Answers a pipeline request for the attribute values of adapter components listed under
 * ObjectNames. getAdapterAttributes reads each entry's objectname, derives a class type from it
 * through utils, and hands the entry to one of four builders. Each builder looks up the component
 * in ISMNodeManager by the name's svc value, wraps it, registers the wrapper with the shared
 * ISResourceManager, and returns a new record holding the objectname and name/value pairs for the
 * requested attributes plus ObjectStatus. These records replace the input under ObjectNames, and
 * if AdapterManager reports no monitoring yet, the monitor flag is set and polling is started.
 * Exceptions are logged and swallowed at each level rather than passed to the caller.
 */
package com.wm.artextdc;

import com.wm.app.b2b.client.ServiceException;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.isextdc.ISExtLogging;
import com.wm.isextdc.ISResourceManager;
import com.wm.isextdc.utils;
import com.wm.pkg.art.ism.ISMConnection;
import com.wm.pkg.art.ism.ISMListener;
import com.wm.pkg.art.ism.ISMListenerNotification;
import com.wm.pkg.art.ism.ISMNodeManager;
import com.wm.pkg.art.ism.ISMPollingNotification;

import java.util.ArrayList;
import java.util.HashMap;

public class GetAdapterAttributes 
{
    /**
     * This field is shared by every call: getAdapterAttributes replaces it at the start of each
     * request, and the builders read it with no null check, so a builder must only run after that
     * assignment.
     */
    private static ISResourceManager rsMgr = null;
    
	// Get the specified attributes for the component.
    public static final void getAdapterAttributes(IData pipeline)  throws ServiceException
    {
    	rsMgr = ISResourceManager.createISResourceManager();
    	IDataCursor pipeCursor = pipeline.getCursor();
		IDataCursor listDataCursor = null;
    	try
    	{
    		// When ObjectNames is absent, warning 45 is logged, the pipeline is left as it is, and
    		// the monitoring check below still runs.
    		if (pipeCursor.first(AdapterGlobals.ATTR_OBJECTNAMES)) {
    			ArrayList resultList = new ArrayList();
    			// The value must be an IData array. Any other type throws ClassCastException,
    			// which the outer catch logs with code 46, and the monitoring start is then
    			// skipped.
    			IData[] objectNameList = (IData[]) pipeCursor.getValue();
    			// An empty array writes nothing back, so the pipeline is left untouched.
    			if(objectNameList.length > 0){
    				for (int i = 0; i < objectNameList.length; i++){
    					IData listData = objectNameList[i];
    					// Each entry gets its own cursor and the previous one is destroyed first.
    					// The cursor for the last entry is closed in the finally block.
    					if (listDataCursor != null) listDataCursor.destroy();
    					listDataCursor = listData.getCursor();
						
    					if( listDataCursor.first(AdapterGlobals.ATTR_LISTNAME)){
    						String listObjectName = listDataCursor.getValue().toString();
    						ISExtLogging.logVerbose("Get Attributes on Object: "+listObjectName);
    						String listObjectType = utils.getObjectClassType(listObjectName);
							
    						// Dispatch on the derived class type. A match calls its builder and
    						// keeps the returned record. An unknown type is logged with code 43
    						// and the entry is dropped, so the output can be shorter than the
    						// input.
    						if (listObjectType.equals(AdapterGlobals.ARTADAPTERCLASS)){
    							listData = createAdapterConnections(listData);	
    							resultList.add(listData);
    						}
    						else if(listObjectType.equals(AdapterGlobals.POLLNOTCLASS)){
    							listData = createAdapterPollingNotifs(listData);						
    							resultList.add(listData);										
    						}
    						else if(listObjectType.equals(AdapterGlobals.LISTENERCLASS)){
    							listData = createAdapterListeners(listData);
    							resultList.add(listData);
    						}
    						else if (listObjectType.equals(AdapterGlobals.LISTNOTCLASS)){
    							listData = createAdapterListenerNotifs(listData);
    							resultList.add(listData);
    						}
    						else {
    							ISExtLogging.logError(AdapterManager.getResourceMsg("43"), new Object[]{listObjectType});
    						}
						} else {
							// An entry with no objectname is dropped after warning 44.
							ISExtLogging.logWarning(AdapterManager.getResourceMsg("44"), null);	
						}
					}
					// end for
					
					IDataCursor returnIDataCursor = pipeline.getCursor();
					
					returnIDataCursor.delete();
					returnIDataCursor.last();
					// The result goes back under the same ObjectNames key, holding one IData per
					// kept entry in input order. It goes last: the loop below keeps only the last
					// pair.
					returnIDataCursor.insertAfter(AdapterGlobals.ATTR_OBJECTNAMES, resultList.toArray(new IData[0]));
					returnIDataCursor.destroy();
					
					// first() rewinds pipeCursor, so the deletes also remove the caller's original
					// ObjectNames input along with any other keys ahead of the appended result.
					pipeCursor.first();
					while (pipeCursor.hasMoreData()) {
						pipeCursor.delete();
					}
				}
			}
			else {
				ISExtLogging.logWarning(AdapterManager.getResourceMsg("45"), null);
			}
			
			// The flag is set before initAdapterPoll is called. setMonitorFlag only logs its own
			// failures, so polling is still started even if setting the flag fails.
			if (!AdapterManager.getIsMonitored()) {
				setMonitorFlag();
				AdapterManager.initAdapterPoll();
			}	
		}catch(Exception e){
			ISExtLogging.logError(AdapterManager.getResourceMsg("46"), new Object[]{e.toString()});
		} finally {
			if (pipeCursor != null) pipeCursor.destroy();
			if (listDataCursor != null) listDataCursor.destroy();
		}
  	}// end method
	
	// createAdapterConnections
	private static IData createAdapterConnections (IData componentObject){
		
		// Builds the output record for one connection. It copies objectname into a fresh IData,
		// uses the name's svc value to fetch the connection, wraps it in ARTConnection, registers
		// it if the name is new, and then reads each requested attribute. If objectname is absent,
		// the input record is returned unchanged. On an exception, the partly built record is
		// returned holding only objectname, because Attributes is inserted last; it is null if the
		// failure came before that record was created.
		IDataCursor objectCursor = componentObject.getCursor();
		IDataCursor attrCursor = null;
		IData newCompObject = null;
		IDataCursor newCompCursor = null;
		String connectionName = null;
		HashMap errorMap = null;
		
		try	{
			if (objectCursor.first(AdapterGlobals.ATTR_LISTNAME)){
				String objectName = objectCursor.getValue().toString();
				newCompObject = IDataFactory.create();
				newCompCursor = newCompObject.getCursor();
				// On the empty IData, insertAfter makes objectname the record's first entry.
				newCompCursor.first();
				newCompCursor.insertAfter(AdapterGlobals.ATTR_LISTNAME, objectName);
				connectionName = utils.getObjectNameKeyValue(objectName, AdapterGlobals.SVC);
				ISMConnection connection = ISMNodeManager.getConnection(connectionName);
				// A new wrapper is built on every call and is used for the attribute reads below,
				// even when an earlier wrapper is already registered under this name.
				ARTConnection artConnection = new ARTConnection(connection, objectName);
				
				// Only register the object if it does not exist already
				if (!rsMgr.isRegisteredObjectName(objectName)) {
					// The listener and notification builders have no such check and register their
					// wrapper on every call.
					rsMgr.registerObject(artConnection.getObjectName(), artConnection);
					ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_RegAdapterConnection"), new Object[] {((ARTConnection)rsMgr
					.getRegisteredObjectInstance(artConnection.getObjectName())).getObjectName()});
				}
				
				// Attributes must be a String array. When it is absent or empty, the record gets
				// no Attributes key and no ObjectStatus pair.
				if( objectCursor.first(AdapterGlobals.ATTR_LISTATTRIBUTE)){
					String[] attributeNameList = (String[])(objectCursor.getValue());
					IData[] attributeData = new IData[attributeNameList.length];
					if(attributeNameList.length > 0){
						for (int x = 0; x < attributeNameList.length; x++){
							attributeData[x] = IDataFactory.create();
							// Only the last element's cursor survives the loop. The ObjectStatus
							// insert below relies on that cursor still pointing into the last
							// record.
							if (attrCursor != null) attrCursor.destroy();
							attrCursor = attributeData[x].getCursor();
							Object attrVal = null;
							try {
								attrVal = artConnection.getAttribute(attributeNameList[x]);
							} catch (Exception attrExc) {
								errorMap = new HashMap();
								errorMap.put("attributeName", attributeNameList[x]);
								throw attrExc;
							}
							attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRNAME,  attributeNameList[x]);
							attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRVALUE,  attrVal);
							ISExtLogging.logVerbose("Get adapter attribute: " + attributeNameList[x] + " Value " + attrVal);
						}
						// get the ObjectStatus attribute.
						attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRNAME,  AdapterGlobals.OBJECTSTATUS_ATTRNAME);
						attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRVALUE,  artConnection.getAttribute(AdapterGlobals.OBJECTSTATUS_ATTRNAME));
						// With Attributes [A, B], the array holds {attributename A, attributevalue
						// of A} and then {attributename B, attributevalue of B, attributename
						// ObjectStatus, attributevalue of status}, because the ObjectStatus pair
						// goes into whichever record attrCursor last opened.
						newCompCursor.insertAfter(AdapterGlobals.ATTR_LISTATTRIBUTE,  attributeData);	
					}
				}
			}
			else {
				newCompObject = componentObject;
			}
		} catch (Exception e) {
			ISExtLogging.logError(AdapterManager.getResourceMsg("47"), new Object[]{connectionName, e.toString()});
			// errorMap is set only when one of the listed attribute reads fails. Failures in the
			// lookup, the registration or the ObjectStatus read log just code 47.
			if (errorMap != null) {
				ISExtLogging.logVerbose("Error getting attribute: " + errorMap.get("attributeName") + " on Component " + connectionName);
			}
		} finally {
			if (objectCursor != null) objectCursor.destroy();
			if (attrCursor != null) attrCursor.destroy();
			if (newCompCursor != null) newCompCursor.destroy();
		}
		
		return newCompObject;
	}
	
	// createAdapterListeners
	private static IData createAdapterListeners (IData componentObject){
		
		// Follows the same steps as createAdapterConnections, using ISMNodeManager.getListener and
		// ARTListener. The wrapper is registered on every call without checking for an existing
		// name, and failures log code 48.
		IDataCursor objectCursor = componentObject.getCursor();
		IDataCursor attrCursor = null;
		IData newCompObject = null;
		IDataCursor newCompCursor = null;
		String listenerName = null;
		HashMap errorMap = null;
		
		try	{
			if (objectCursor.first(AdapterGlobals.ATTR_LISTNAME)){
				String objectName = objectCursor.getValue().toString();
				newCompObject = IDataFactory.create();
				newCompCursor = newCompObject.getCursor();
				newCompCursor.first();
				newCompCursor.insertAfter(AdapterGlobals.ATTR_LISTNAME, objectName);
				listenerName = utils.getObjectNameKeyValue(objectName, AdapterGlobals.SVC);
				ISMListener listener = ISMNodeManager.getListener(listenerName);
				ARTListener artListener = new ARTListener(listener, objectName);
				rsMgr.registerObject(artListener.getObjectName(), artListener);
				ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_RegAdapterListener"), new Object[] {((ARTListener)rsMgr
				.getRegisteredObjectInstance(artListener.getObjectName())).getObjectName()});
				
				if( objectCursor.first(AdapterGlobals.ATTR_LISTATTRIBUTE)){
					String[] attributeNameList = (String[])(objectCursor.getValue());
					IData[] attributeData = new IData[attributeNameList.length];
					if(attributeNameList.length > 0){
						for (int x = 0; x < attributeNameList.length; x++){
							attributeData[x] = IDataFactory.create();
							if (attrCursor != null) attrCursor.destroy();
							attrCursor = attributeData[x].getCursor();
							Object attrVal = null;
							try {
								attrVal = artListener.getAttribute(attributeNameList[x]);
							} catch (Exception attrExc) {
								errorMap = new HashMap();
								errorMap.put("attributeName", attributeNameList[x]);
								// As in the connection builder, one failing attribute ends the
								// loop, and the returned record holds only objectname.
								throw attrExc;
							}
							attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRNAME,  attributeNameList[x]);
							attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRVALUE,  attrVal);
							ISExtLogging.logVerbose("Get Adapter Attribute: " + attributeNameList[x] + " Value " + attrVal);
						}
						attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRNAME,  AdapterGlobals.OBJECTSTATUS_ATTRNAME);
						// This pair is appended to the last attribute record, the same as in the
						// connection builder.
						attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRVALUE,  artListener.getAttribute(AdapterGlobals.OBJECTSTATUS_ATTRNAME));
						newCompCursor.insertAfter(AdapterGlobals.ATTR_LISTATTRIBUTE,  attributeData);
					}	
				}
			} else {
				// With no objectname, the caller receives its own input record back.
				newCompObject = componentObject;
			}
		} catch(Exception e) {
			ISExtLogging.logError(AdapterManager.getResourceMsg("48"), new Object[]{listenerName, e.toString()});
			if (errorMap != null) {
				ISExtLogging.logVerbose("Error getting attribute: " + errorMap.get("attributeName") + " on Component " + listenerName);
			}
		} finally {
			if (objectCursor != null) objectCursor.destroy();
			if (attrCursor != null) attrCursor.destroy();
			if (newCompCursor != null) newCompCursor.destroy();
		}
		
		return newCompObject;
	}
	
	// createAdapterPollingNotifs
	private static IData createAdapterPollingNotifs (IData componentObject){
		
		// Follows the same steps as createAdapterConnections for a polling notification, using
		// ISMNodeManager.getPollingNotification and ARTPollingNotif. The wrapper is registered
		// unconditionally.
		IDataCursor objectCursor = componentObject.getCursor();
		IDataCursor attrCursor = null;
		IData newCompObject = null;
		IDataCursor newCompCursor = null;
		String polNotName = null;
		HashMap errorMap = null;
		
		try {
			if (objectCursor.first(AdapterGlobals.ATTR_LISTNAME)){
				String objectName = objectCursor.getValue().toString();
				newCompObject = IDataFactory.create();
				newCompCursor = newCompObject.getCursor();
				newCompCursor.first();
				newCompCursor.insertAfter(AdapterGlobals.ATTR_LISTNAME, objectName);
				polNotName =  utils.getObjectNameKeyValue(objectName, AdapterGlobals.SVC);
				ISMPollingNotification polnot = ISMNodeManager.getPollingNotification(polNotName);
				ARTPollingNotif artPolNot = new ARTPollingNotif(polnot, objectName);
				rsMgr.registerObject(artPolNot.getObjectName(), artPolNot);
				ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_RegAdapterPollNotif"), new Object[] {((ARTPollingNotif)rsMgr
				.getRegisteredObjectInstance(artPolNot.getObjectName())).getObjectName()});
				
				if(objectCursor.first(AdapterGlobals.ATTR_LISTATTRIBUTE)){
					String[] attributeNameList = (String[])( objectCursor.getValue());
					IData[] attributeData = new IData[attributeNameList.length];
					if(attributeNameList.length > 0){
						for (int x = 0; x < attributeNameList.length; x++){
							attributeData[x] = IDataFactory.create();
							if (attrCursor != null) attrCursor.destroy();
							attrCursor = attributeData[x].getCursor();
							Object attrVal = null;
							try {
								attrVal = artPolNot.getAttribute(attributeNameList[x]);
							} catch (Exception attrExc) {
								errorMap = new HashMap();
								errorMap.put("attributeName", attributeNameList[x]);
								throw attrExc;
							}
							attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRNAME,  attributeNameList[x]);
							attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRVALUE,  attrVal);
							ISExtLogging.logVerbose("Get Adapter Attribute: " + attributeNameList[x] + " Value " + attrVal);
						}
						attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRNAME,  AdapterGlobals.OBJECTSTATUS_ATTRNAME);
						// The ObjectStatus read is outside the inner catch, so a failure here logs
						// code 49 without an attribute name.
						attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRVALUE,  artPolNot.getAttribute(AdapterGlobals.OBJECTSTATUS_ATTRNAME));
						newCompCursor.insertAfter(AdapterGlobals.ATTR_LISTATTRIBUTE,  attributeData);	
					}
				}
			} else {
				newCompObject = componentObject;
			}
		} catch(Exception e) {
			// The partly built record, or null if the failure came before it was created, is still
			// returned, and the caller adds it to the result list.
			ISExtLogging.logError(AdapterManager.getResourceMsg("49"), new Object[]{polNotName, e.toString()});
			if (errorMap != null) {
				ISExtLogging.logVerbose("Error getting attribute: " + errorMap.get("attributeName") + " on Component " + polNotName);
			}
		} finally {
			if (objectCursor != null) objectCursor.destroy();
			if (attrCursor != null) attrCursor.destroy();
			if (newCompCursor != null) newCompCursor.destroy();
		}
		
		return newCompObject;
	
	}
	// createAdapterListenerNotifs
	private static IData createAdapterListenerNotifs (IData componentObject){
 		
		// Follows the same steps as createAdapterConnections for a listener notification, using
		// ISMNodeManager.getListenerNotification and ARTListenerNotif. The wrapper is registered
		// unconditionally, and failures log code 50.
		IDataCursor objectCursor = componentObject.getCursor();
		IDataCursor attrCursor = null;
		IData newCompObject = null;
		IDataCursor newCompCursor = null;
		String listNotifName = null;
		HashMap errorMap = null;
		
		try {
			if (objectCursor.first(AdapterGlobals.ATTR_LISTNAME)){
				String objectName = objectCursor.getValue().toString();
				newCompObject = IDataFactory.create();
				newCompCursor = newCompObject.getCursor();
				newCompCursor.first();
				newCompCursor.insertAfter(AdapterGlobals.ATTR_LISTNAME, objectName);
				listNotifName = utils.getObjectNameKeyValue(objectName, AdapterGlobals.SVC);
				ISMListenerNotification listNotif = ISMNodeManager.getListenerNotification(listNotifName);
				ARTListenerNotif artListNotif = new ARTListenerNotif(listNotif, objectName);
				rsMgr.registerObject(artListNotif.getObjectName(), artListNotif);
				ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_RegAdapterListNotif"), new Object[] {((ARTListenerNotif)rsMgr
				.getRegisteredObjectInstance(artListNotif.getObjectName())).getObjectName()});
				
				if(objectCursor.first(AdapterGlobals.ATTR_LISTATTRIBUTE)){
					String[] attributeNameList = (String[]) (objectCursor.getValue());
					IData[] attributeData = new IData[attributeNameList.length];
					if(attributeNameList.length > 0){
						for (int x = 0; x < attributeNameList.length; x++){
							attributeData[x] = IDataFactory.create();
							if (attrCursor != null) attrCursor.destroy();
							attrCursor = attributeData[x].getCursor();
							Object attrVal = null;
							try {
								attrVal = artListNotif.getAttribute(attributeNameList[x]);
							} catch (Exception attrExc) {
								errorMap = new HashMap();
								errorMap.put("attributeName", attributeNameList[x]);
								throw attrExc;
							}
							attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRNAME,  attributeNameList[x]);
							attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRVALUE,  attrVal);
							ISExtLogging.logVerbose("Get Adapter Attribute: " + attributeNameList[x] + " Value " + attrVal);
						}
						attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRNAME,  AdapterGlobals.OBJECTSTATUS_ATTRNAME);
						// As in the other builders, the ObjectStatus pair is added to the last
						// attribute record.
						attrCursor.insertAfter(AdapterGlobals.ATTR_ATTRVALUE,  artListNotif.getAttribute(AdapterGlobals.OBJECTSTATUS_ATTRNAME));
						newCompCursor.insertAfter(AdapterGlobals.ATTR_LISTATTRIBUTE,  attributeData);	
					}
				}
			} else {
				newCompObject = componentObject;
			}
		} catch (Exception e) {
			ISExtLogging.logError(AdapterManager.getResourceMsg("50"), new Object[]{listNotifName, e.toString()});
			if (errorMap != null) {
				ISExtLogging.logVerbose("Error getting attribute: " + errorMap.get("attributeName") + " on Component " + listNotifName);
			}
		} finally {
			// All three cursors are destroyed on every path, including the early return of the
			// unchanged input.
			if (objectCursor != null) objectCursor.destroy();
			if (attrCursor != null) attrCursor.destroy();
			if (newCompCursor != null) newCompCursor.destroy();
		}
		
		return newCompObject;
	}
	
	// setMonitorFlag
	private static void setMonitorFlag() {
		// Wraps AdapterManager.setIsMonitored so that any failure is logged with code 51 and
		// swallowed, which lets getAdapterAttributes go on to initAdapterPoll.
		try {
			AdapterManager.setIsMonitored();			
		} catch (Exception e) {
			ISExtLogging.logError(AdapterManager.getResourceMsg("51"), new Object[]{e.toString()});
		}	
	}

}// eof
