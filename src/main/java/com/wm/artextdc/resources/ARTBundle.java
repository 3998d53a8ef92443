/*
 * Supplies the localizable English text for this package's log and error messages as a
 * ListResourceBundle whose key/text table is built once in a static initializer and handed out by
 * getContents. Numeric keys hold error patterns grouped by the component that reports them, and
 * TRC_ keys hold trace text; the same literals are passed to AdapterManager.getResourceMsg in
 * GetAdapterModel and config. The four public major codes chain from ArtConnMajor: ArtConnMajor is
 * 10, ArtListMajorCode 11, ArtListNotifMajorCode 12 and ArtPollNotifMajorCode 13, so changing the
 * base shifts all four together.
 */
package com.wm.artextdc.resources;

import java.util.ListResourceBundle;

/**
 * This class contains localizable text for ARTExtDC.
 *
 */
public class ARTBundle extends ListResourceBundle {

    /**
     * ListResourceBundle calls this to build its lookup map, normally once per bundle instance
     * when a key is first requested, and every instance gets the same shared table. Each row must
     * be a two-element array whose first element is a non-null String key and whose second is a
     * non-null value, or building the lookup fails with an exception. All values here are Strings,
     * so ResourceBundle.getString works for every key; asking for a key absent from the table,
     * such as one spelled differently from the callers' literals, ends in MissingResourceException
     * unless a parent bundle supplies it.
     */
    @Override
    protected Object[][] getContents() {
            // Returns the static array itself rather than a copy; ListResourceBundle reads it when
            // building its map, so the rows should be treated as fixed once the class has loaded.
            return contents;
    }

    /**
     * Final and assigned exactly once in the static initializer below, which completes during
     * class initialization and so before getContents can run on any instance. Package-private
     * visibility lets other classes in this package read the rows directly without going through a
     * bundle lookup.
     */
    static final Object[][] contents;

    //message prefix
    @SuppressWarnings("unused")
	private static final String MSGPREFIX_ART_MBEAN = "Adapter Monitor: ";

    // Connection major code
    public static final int ArtConnMajor = 10;

    //Listener major code
    public static final int ArtListMajorCode = ArtConnMajor +1;

    //Listener Notification major code
    public static final int ArtListNotifMajorCode = ArtConnMajor +2;

    //Polling Notification major code
    public static final int ArtPollNotifMajorCode = ArtConnMajor +3;

    static {
        // Each row pairs a message key with its text, and callers must spell keys exactly:
        // GetAdapterModel uses 52 for the top-level failure, 53 and 54 for its two discovery
        // passes, 55 to 58 for the four individual lookups and 59 for building the contains
        // structure, while config uses 60 when saving ACLs and 61 when saving the server
        // configuration. Patterns with only {0} take one argument, such as the e.toString() those
        // callers pass. TRC_DiscoverPollNotif and TRC_DiscoverListNotif take the child name in {0}
        // and the parent name in {1}, the order GetAdapterModel passes them; the NOTIF_ and
        // _notSupported rows take none.
        contents = new Object[][] {

                { "NOTIF_ASYNC", "Asychronous"},
                { "NOTIF_SYNC", "Synchronous"},
                { "Async_notSupported", "This attribute is not supported for Asynchronous Listener Notification"},
                { "Sync_notSupported", "This attribute is not supported for Synchronous Listener Notification"},
                
                //Generic Error messages
                { "1", "Error registering adapter component types: {0}."},
                { "2", "UnknownHostException while getting hostname during AdapterManager init : {0}"},
                
                //AdapterPollTask Errors
                { "6", "Error during startup check of adapter polling: {0} "},
                { "7", "Error setting adapter monitored flag: {0}"},
                { "8", "Error creating adapter object name: {0}"},
                { "9", "Error retrieve adapter model from resource: {0}"},
                
                //AdapterModel Errors
                { "10", "Error while comparing memory to resource model: {0}"},
                { "11", "Error converting component type: {0}"},
                { "12", "Encountered invalid status type while handling adapter notifications: {0}"},
                { "13", "Encountered exception while handling adapter notfication: {0}"},
                { "14", "Error retrieving monitored object status: {0}"},
                
                //AdapterPollManager Errors
                { "15", "Error polling for adapter model change: {0}"},
                { "16", "Error starting Adapter Poll Task: {0}"},
                
                //AdapterConnection Errors
                { "17", "Error constructing Adapter Connection component: {0}"},
                { "18", "Error setting Adapter Connection {0} status: {1}"},
                { "19", "Error cleaning up Adapter Connection: {0}"},
                { "20", "Error invoking Adapter Connection attribute method {0}: {1}"},
                { "21", "Error creating Adapter Connection attribute method map: {0}"},
                
                //AdapterListener Errors
                { "22", "Error constructing Adapter Listener component: {0}"},
                { "23", "Error setting Adapter Listener {0} status: {1}"},
                { "24", "Error cleaning up Adapter Listener: {0}"},
                { "25", "Error invoking Adapter Listener attribute method {0}: {1}"},
                { "26", "Error getting listener stats {0}: {1}"},
                { "27", "Error creating Adapter Listener attribute method map: {0}"},
                
                //AdapterListenerNotification Errors
                { "28", "Error constructing Adapter Listener Notification component: {0}"},
                { "29", "Error setting Adapter Listener Notification {0} status: {1}"},
                { "30", "Error cleaning up Adapter Listener Notification: {0}"},
                { "31", "Error invoking Adapter Listener Notification attribute method {0}: {1}"},
                { "32", "Error creating Adapter Listener Notification attribute method map: {0}"},
                
                //AdapterPollingNotification Errors
                { "33", "Error constructing Adapter Polling Notification component: {0}"},
                { "34", "Error setting Adapter Polling Notification {0} status: {1}"},
                { "35", "Error cleaning up Adapter Polling Notification: {0}"},
                { "36", "Error invoking Adapter Polling Notification attribute method {0}: {1}"},
                { "37", "Error creating Adapter Polling Notification attribute method map: {0}"},
                
                //AdapterManager Errors
                { "38", "Error initizing Adapter Poll Manager: {0}"},
                { "39", "Error creating Adapter Poll Thread: {0}"},
                { "40", "Error stopping Adapter Poll Thread: {0}"},
                { "41", "Error setting Adapter Poll Interval: {0}"},
                { "42", "Error getting Adapter Poll Interval: {0}"},
                { "43", "Error handling unknown adapter type while getting attributes {0}"},
                { "44", "Warning: No Attributes selected for monitoring, Component will not appear in System Overview"},
                { "45", "Warning: No Component object names found in input, cannot get attributes"},
                { "46", "Error getting adapter attributes: {0}"},
                { "47", "Error creating Adapter Connection Component {0}: {1}"},
                { "48", "Error creating Adapter Listener Component {0}: {1}"},
                { "49", "Error creating Adapter Polling Notification Component {0}: {1}"},
                { "50", "Error creating Adapter Listener Notification Component {0}: {1}"},
                { "51", "Error setting Monitor flag from GetAttributes {0}"},
                { "52", "Error discovering Adapter model {0}"},
                { "53", "Error discovering Adapter Connections and Polling Notifications {0}"},
                { "54", "Error discovering Adapter Listeners  and Listener Notifications {0}"},
                { "55", "Error discovering Adapter Connections {0}"},
                { "56", "Error discovering Adapter Polling Notication {0}"},
                { "57", "Error discovering Adapter Listener {0}"},
                { "58", "Error discovering Adapter Listener Notication {0}"},
                { "59", "Error creating dimension join structure for IS Resource Manager: {0}"},
                { "60", "Error setting Administrator ACL on Adapter monitoring classes: {0}"},
                { "61", "Error saving Adapter monitoring version: {0}"},
                { "62", "Integration Server does not support API to access Adapted Resource State"},
                { "63", "Error accessing Adapted Resource State: {0}"},
               
                //TRACE Adapter Manager
                { "TRC_REGART", 			"Finished registering Adapter Component Types"},
                { "TRC_ARTShutdown", 		"WmARTExtDC Package Shutdown successfully"},
                
                //AdapterPollManager TRACE
                { "TRC_CreatePollManager",	"First time polling, create poll manager" },
                { "TRC_InitPollManager", 	"Initialize Poll Manager: Poll Interval {0}" },
                { "TRC_InitPollTimer", 	"Initialize Adapter Poll Timer" },
                { "TRC_SchedulePollTimerTask", 	"Schedule Adapter Poll Task: Poll Interval {0}" },
                { "TRC_ReschedulePollTimerTask", 	"Reschedule Adapter Poll Task: Poll Interval {0}" },
                
                //AdapterPollTask TRACE
                { "TRC_StartAdapterPolling", 	"Start adapter polling" },
                { "TRC_SetMonitorFlagFalse", 	"Adapter monitored flag is null, setting to false" },
                { "TRC_SetMonitoredFlag", 	"Set adapter monitored flag to true" },
                { "TRC_PollAdapter", 	"Poll Adapter Model"},
                { "TRC_PollAdapterChangeMemModel", 	"Retrieved in memory adapter model"},
                { "TRC_PollAdapterChangeResModel", 	"Retrieved adapter model from resource"},
                { "TRC_PollAdapterChangeNewMemModel", 	"Created in memory adapter model"},               
                { "TRC_CompareModelNew", "Create new component {0}"},
                { "TRC_CompareModelCreateDim", "Handle new component on resource {0}"},
                { "TRC_CompareModelDisableDim", "Handle component removed from resource {0}"},
                { "TRC_CompareModelUpdateMem", "Update memory model for component type {0}"},
                { "TRC_CompareResModelEmpty", "Did not compare model: Resource Adapter Model is empty"},
                { "TRC_CompareInMemModelEmpty", "Did not compare model: In Memory Adapter Model is empty"},

                //AdapterModel TRACE
                { "TRC_HandleAdapterNotif", "Handle Adapter Notification {0}"},
                { "TRC_CreateArtConnection", "Create Adapter Connection: {0}"},
                { "TRC_CreateArtListener", "Create Adapter Listener: {0}"},
                { "TRC_CreateArtListenerNotif", "Create Adapter Listener Notification: {0}"},
                { "TRC_CreateArtListenerNotifListName", "Create Adapter Listener Notification: {0} Parent Listener: {1}"},
                { "TRC_CreateArtPollNotif", "Create Adapter Polling Notification: {0}"},
                { "TRC_CreateArtPollNotifConnName", "Create Adapter Polling Notification: {0} Parent Connection: {1}"},
                { "TRC_DeleteArtConnection", "Delete Adapter Connection: {0}"},
                { "TRC_DeleteArtListener", "Delete Adapter Listener: {0}"},
                { "TRC_DeleteArtListenerNotif", "Delete Adapter Listener Notification: {0}"},
                { "TRC_DeleteArtPollNotif", "Delete Adapter Polling Notification: {0}"},
                { "TRC_ArtConnEnable", "Adapter Connection Enabled: {0}"},
                { "TRC_ArtListenerEnable", "Adapter Listener Enabled: {0}"},
                { "TRC_ArtListenerNotifEnable", "Adapter Listener Notification Enabled: {0}"},
                { "TRC_ArtPollNotifEnable", "Adapter Polling Notification Enabled: {0}"},
                { "TRC_ArtConnDisable", "Adapter Connection Disabled: {0}"},
                { "TRC_ArtListenerDisable", "Adapter Listener Disabled: {0}"},
                { "TRC_ArtListenerNotifDisable", "Adapter Listener Notification Disabled: {0}"},
                { "TRC_ArtPollNotifDisable", "Adapter Polling Notification Disabled: {0}"},
                
                //AdapterPollMA TRACE
                { "TRC_PollTaskStarted", 	"Started Adapter Poll Task" },
                { "TRC_AdapterConnectionStatus", 	"Setting Adapter Connection {0} Object Status {1}" },
                { "TRC_AdapterListStatus", 	"Setting Adapter Listener {0} Object Status {1}" },
                { "TRC_AdapterListNotifStatus", 	"Setting Adapter Listener Notification {0} Object Status {1}" },
                { "TRC_AdapterPollNotifStatus", 	"Setting Adapter Polling Notification {0} Object Status {1}" },
                { "TRC_SetAdapterPollInterval", 	"Setting Adapter Poll Interval: {0}" },
                
                 //AdapterMA TRACE
                { "TRC_RegAdapterConnection", "Adapter Connection Component registered to Resource Manager: {0}"},
                { "TRC_RegAdapterListener", "Adapter Listener Component registered to Resource Manager: {0}"},
                { "TRC_RegAdapterPollNotif", "Adapter Polling Notification Component registered to Resource Manager: {0}"},
                { "TRC_RegAdapterListNotif", "Adapter Listener Notification Component registered to Resource Manager: {0}"},
                
                //GetAdapterModel TRACE
                { "TRC_DiscoverConnection", "Discovered Adapter Connection {0}"},
                { "TRC_DiscoverPollNotif", "Discovered Adapter Polling Notification {0} Parent Connection {1}"},
                { "TRC_DiscoverListener", "Discovered Adapter Listener {0}"},
                { "TRC_DiscoverListNotif", "Discovered Adapter Listener Notification {0} Parent Listener  {1}"},
                { "TRC_ContainsStructNoChildren", "Create Dimension Join: Parent without children {0}"},
                { "TRC_ContainsStructChildren", "Create Dimension Join: Parent {0} with children {1}"}

        };
    }

}
