package com.wm.artextdc;

import com.wm.app.b2b.client.ServiceException;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.isextdc.ISExtLogging;
import com.wm.isextdc.ISResourceManager;
import com.wm.isextdc.utils;
import com.wm.pkg.art.ism.ISMConnection;
import com.wm.pkg.art.ism.ISMListenerNotification;
import com.wm.pkg.art.ism.ISMNodeManager;
import com.wm.pkg.art.ism.ISMPollingNotification;

import java.util.ArrayList;

/**
 * GetAdapterModel reads the adapter state and returns the current adapter
 * model in the "model" field of the pipeline.
 * 
 */
public class GetAdapterModel {

	//Resource manager
	private static ISResourceManager rsMgr = null;

	
	/**
	 * Builds the model into the caller's pipeline under "model". Failures are logged rather than
	 * thrown, so the key is missing only when the whole build fails. A failure inside one
	 * discovery step drops only that step's entries. The output cursor is always destroyed.
	 */
	public static final void getAdapterModel(IData pipeline)
			throws ServiceException {
		
		IData adapterObjectNames = null;
	
		// cursor for input/output pipeline idata objects
		IDataCursor outputCursor = pipeline.getCursor();
		// Connections are discovered before listeners. Both steps append objectname/contains pairs
		// to the same IData.
		try {
			rsMgr = ISResourceManager.createISResourceManager();
				
			//get the current adapter model list
			adapterObjectNames = IDataFactory.create();
			
			//get adapter connections and adapter polling notification model
			adapterObjectNames = discoverConnPollNotif(adapterObjectNames);
			
			//get adapter listeners and adapter listener notification model
			adapterObjectNames = discoverListenerListNotif(adapterObjectNames);	
	
			//insert the adapter model, format should be of type 
			//<Object Name><dimension join>
			outputCursor.insertAfter("model", adapterObjectNames);
		} catch (Exception e) {
			//catch any errors from getting the model and log it
			ISExtLogging.logError(AdapterManager.getResourceMsg("52"), new Object[]{e.toString()});		
		}
		finally {
			// remember to clean up the cursors
			if (outputCursor != null)
				outputCursor.destroy();
		}
	}

	// discover adapter connection and notification type
	private static IData discoverConnPollNotif(IData adapterObjectNames) {
		ArrayList connObjectNames;
		IData pollNotif;	
		try {
			//get the current adapter connections
			connObjectNames = discoverAdapterConnections();
			//get all adapter polling notifications
			pollNotif = discoverAdapterPollingNotifs();
			
			// Each parent name adds one "objectname" entry followed by one "contains" entry, so
			// the result holds repeated keys, one pair per connection or listener.
			adapterObjectNames = createContainsStruct(connObjectNames, pollNotif,
					adapterObjectNames);
		} catch (Exception e) {
			//don't want local exception to propagate, log it and move on
			ISExtLogging.logError(AdapterManager.getResourceMsg("53"), new Object[]{e.toString()});
		}
		// This is the IData passed in, unchanged if discovery failed before any entry was added.
		return adapterObjectNames;
	}

	//discover adapter listener lists and notification type
	private static IData discoverListenerListNotif(IData adapterObjectNames) {
		ArrayList listenerObjectNames;
		IData listNotif;	
		try {
			//get the current adapter listeners
			listenerObjectNames = discoverAdapterListeners();
			//get all adapter listener notifications
			listNotif = discoverAdapterListenerNotifs();
			
			adapterObjectNames = createContainsStruct(listenerObjectNames, listNotif,
					adapterObjectNames);
		} catch (Exception e) {	
			//don't want local error to propagate, log it and move on
			ISExtLogging.logError(AdapterManager.getResourceMsg("54"), new Object[]{e.toString()});
		}
		return adapterObjectNames;
	}

	//get adapter connections
	private static ArrayList discoverAdapterConnections() {
		ISMConnection[] connections = null;
		ArrayList connObjectNames = new ArrayList();
		String connObjectName = null;
		
		try {
			// A null array is treated as no connections and gives an empty list. Connections use
			// type code 0. Polling notifications use 1, listener notifications 2 and listeners 4.
			connections = ISMNodeManager.getConnections();
			if (connections != null) {
				for(int i=0; i<connections.length; i++){

					//create the object name for the adapter connection;
					connObjectName = AdapterManager.createObjectName(connections[i].getName(), AdapterGlobals.CONNECT_NODE_TYPE);
					connObjectNames.add(connObjectName);

					ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_DiscoverConnection"),
							new Object[] { connObjectName });

				}
			}

		} catch (Throwable t) {
			//catch errors from getting the connection names and log/continue
			//don't want local error to propagate and kill function
			ISExtLogging.logError(AdapterManager.getResourceMsg("55"), new Object[]{t.toString()});
			// connObjectName holds the most recently built name, which may belong to an entry
			// already added rather than to the one that failed. Names added before the failure are
			// still returned.
			if(connObjectName != null)
				ISExtLogging.logVerbose("Error while getting model for object: " + connObjectName + " " + t.toString());
		}
		return connObjectNames;
	}
	
	//get adapter polling notifications
	private static IData discoverAdapterPollingNotifs() {
		ISMPollingNotification[] pollNotifs = null;
		// Children are keyed by their parent connection name. insertAfter keeps duplicate keys, so
		// several notifications on one connection all stay and are found later by repeated
		// next(key) calls.
		IData pollNotifData = IDataFactory.create();
		IDataCursor idc = pollNotifData.getCursor();
		String pollingNotifObjectName = null;
	
		try {
			pollNotifs = ISMNodeManager.getPollingNotifications();
			if (pollNotifs != null) {
				for (int x = 0; x < pollNotifs.length; x++) {
					
					//create the object name for the polling notification
					pollingNotifObjectName = AdapterManager.createObjectName(pollNotifs[x].getName(), AdapterGlobals.POLLNOT_NODE_TYPE);
					
					idc.insertAfter(pollNotifs[x].getConnectionName(),
									pollingNotifObjectName);

					ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_DiscoverPollNotif"),
							new Object[] { pollingNotifObjectName, pollNotifs[x].getConnectionName() });
				}
			}

		} catch (Throwable t) {
			//catch errors retrieving the polling notifications and log/continue
			//don't want local error to propagate and kill function
			ISExtLogging.logError(AdapterManager.getResourceMsg("56"), new Object[]{t.toString()});
			if(pollingNotifObjectName != null)
				ISExtLogging.logVerbose("Error while getting model for object: " + pollingNotifObjectName + " " + t.toString());
		}
		idc.destroy();
		// On failure, the entries inserted so far are returned.
		return pollNotifData;
	}
	
	//get adapter listeners
	private static ArrayList discoverAdapterListeners() {
		String[] listenerNames = null;
		ArrayList listenerObjectNames = new ArrayList();	
		String listenerObjectName = null;
		
		try {			
			listenerNames = ISMNodeManager.getListenerNames();
			// Each listener name goes through createObjectName with type code 4 before it is
			// listed.
			for(int i = 0; i < listenerNames.length; i++){
				//create the object name for the listener
				listenerObjectName = AdapterManager.createObjectName(listenerNames[i], AdapterGlobals.LISTENER_NODE_TYPE);
				
				listenerObjectNames.add(listenerObjectName);
				
				ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_DiscoverListener"),
						new Object[] { listenerObjectName });
			}		
		} catch (Throwable t) {
			//log errors and continue, 
			//don't want local error to kill function
			ISExtLogging.logError(AdapterManager.getResourceMsg("57"), new Object[]{t.toString()});
			if(listenerObjectName != null)
				ISExtLogging.logVerbose("Error while getting model for object: " + listenerObjectName + " " + t.toString());	
		}						
		return listenerObjectNames;
	}

	//get the adapter listener notifications for all listeners
	private static IData discoverAdapterListenerNotifs() {
		ISMListenerNotification[] listNotifObjects = null;
		IData listNotifs = IDataFactory.create();
		IDataCursor listNotifCursor = listNotifs.getCursor();	
		String listNotifObjectName = null; //listener notification object name
		
		try {
			
			//get all listener notifications
			listNotifObjects = ISMNodeManager.getListenerNotifications();
			
			if(listNotifObjects != null){		
				for (int x=0; x < listNotifObjects.length; x++){
					
					//create the object name for the listener notification
					listNotifObjectName = AdapterManager
							.createObjectName(listNotifObjects[x].getName(),
									AdapterGlobals.LISTNOT_NODE_TYPE);
					
					ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_DiscoverListNotif"),
							new Object[] { listNotifObjectName, listNotifObjects[x].getListenerName() });
					
					// Keyed by the parent listener name, with duplicates kept, to match the key
					// lookup in createContainsStruct.
					listNotifCursor.insertAfter(listNotifObjects[x].getListenerName(), listNotifObjectName);
					
				}
			}
		} catch (Throwable t) {
			//catch errors getting all the listener notifications log/continue
			//don't want local error to propagate and kill the function
			ISExtLogging.logError(AdapterManager.getResourceMsg("58"), new Object[]{t.toString()});
			if (listNotifObjectName != null)
				ISExtLogging.logVerbose("Error while getting model for object: " + listNotifObjectName + " " + t.toString());
		}
		listNotifCursor.destroy();
		
		return listNotifs;
	}

	// add each parent object name with its matching children as a "contains"
	// dimension join structure to adapterObjectNames
	private static IData createContainsStruct(ArrayList parent, IData child,
			IData adapterObjectNames) {

		// Take parent P with notifications N1 and N2 stored under P's key. It becomes
		// objectname=P, contains=[{objectname=N1, contains=null}, {objectname=N2, contains=null}].
		// A parent with no match gets contains=null. Children whose key matches no parent are left
		// out. An empty parent list leaves adapterObjectNames unchanged.
		ArrayList childList;
		// parent Key Value is the ParentName
		String keyval = "";

		// create cursor for resourcemap idata object
		IDataCursor discoveryCursor = adapterObjectNames.getCursor();
		IData[] childData = null;
		IDataCursor childObjNameCursor = null;

		// create cursor for the document of all possible children
		// may contain more children than actual children found once
		// search based on key is performed
		IDataCursor childCursor = child.getCursor();
		try {

			// cycle through parents
			for (int x = 0; x < parent.size(); x++) {

				String parentName = parent.get(x).toString();
				childList = new ArrayList();

				// for each parent create the key that will be used to find the
				// children
				// this key is the same as the object name parameter that will
				// be set
				// of the actual child nodes
				keyval = utils.getObjectNameKeyValue(parentName,
						"svc");

				// first(key) searches from the start of child, so each parent scans the whole
				// child document whatever earlier searches found. A child matches only when keyval
				// equals the connection or listener name it was inserted under.
				if (childCursor.first(keyval)) {
					do {
						// add all children found based on key to list
						childList.add(childCursor.getValue());
					} while (childCursor.next(keyval));
				}

				// if no children found for parent, add parent only
				if (childList.isEmpty()) {
					discoveryCursor.insertAfter("objectname", parentName);
					discoveryCursor.insertAfter("contains", null);

					ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_ContainsStructNoChildren"),
							new Object[] { parentName });
				}

				else {
					// if children were found for the parent, add in each IData
					// child object to the parent child structure
					childData = new IData[childList.size()];
					for (int y = 0; y < childList.size(); y++) {
						childData[y] = IDataFactory.create();
						if (childObjNameCursor != null) childObjNameCursor.destroy();
						childObjNameCursor = childData[y].getCursor();
						childObjNameCursor.insertAfter("objectname", childList
								.get(y).toString());
						childObjNameCursor.insertAfter("contains", null);

						ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_ContainsStructChildren"),
								new Object[] { parentName,
										childList.get(y).toString() });
					}
					// The parent is inserted only after all its children are built, so a failure
					// while building them adds no partial entry for this parent.
					discoveryCursor.insertAfter("objectname", parentName);
					discoveryCursor.insertAfter("contains", childData);
				}

			}
		} catch (Exception e) {
			//catch any errors creating the resource "contains"
			//dimension join structure and log them
			ISExtLogging.logError(AdapterManager.getResourceMsg("59"), new Object[]{e.toString()});
			
		} finally {
			// If an exception stops the loop, parents already inserted stay in the result and the
			// remaining ones are skipped.
			if(discoveryCursor != null)
				discoveryCursor.destroy();
			if(childObjNameCursor != null)
				childObjNameCursor.destroy();
			if(childCursor != null)
				childCursor.destroy();
		}

		return adapterObjectNames;
	}
}
