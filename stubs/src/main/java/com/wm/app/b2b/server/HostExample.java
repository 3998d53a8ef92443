// Part of the stand-in host: does what the server does with the package, and no more. It points
// the config directory at a fresh folder, puts adapter resources in place, starts the package,
// calls its services with pipelines and prints what comes back, changes the resources, runs one
// poll as the timer would, prints the notifications that reached the queue, and shuts down.
package com.wm.app.b2b.server;

import com.wm.artextdc.ARTPollManager;
import com.wm.artextdc.AdapterPollTask;
import com.wm.artextdc.GetAdapterAttributes;
import com.wm.artextdc.GetAdapterModel;
import com.wm.artextdc.pkginit;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.isextdc.notification.ISDCNotificationQueue;
import com.wm.pkg.art.ism.ISMConnection;
import com.wm.pkg.art.ism.ISMListener;
import com.wm.pkg.art.ism.ISMListenerNotification;
import com.wm.pkg.art.ism.ISMNodeManager;
import com.wm.pkg.art.ism.ISMPollingNotification;

import java.nio.file.Files;
import java.util.Iterator;

public class HostExample {
    public static void main(String[] args) throws Exception {
        // 1. the config directory
        System.setProperty("server.confdir", Files.createTempDirectory("artextdc-config").toString());
        System.out.println("config directory: " + Server.getConfDir());

        // 2. the adapter runtime's resources
        ISMConnection orders = new ISMConnection("OrdersDB");
        orders.adapterType = "JDBCAdapter";
        orders.connTypeName = "JDBC Connection";
        orders.totalConnections = 10;
        orders.busyConnections = 3;
        orders.completionCount = 120;
        orders.failureCount = 2;
        orders.hasError = true;
        orders.lastErrorTime = System.currentTimeMillis();
        ISMConnection queue = new ISMConnection("OrderQueue");
        queue.adapterType = "JMSAdapter";
        queue.totalConnections = 4;
        ISMPollingNotification newOrders = new ISMPollingNotification("NewOrders", "OrdersDB");
        newOrders.adapterType = "JDBCAdapter";
        newOrders.notificationCount = 40;
        newOrders.completionCount = 38;
        newOrders.failureCount = 2;
        newOrders.totalTime = 2000;
        newOrders.pollingInterval = "60";
        ISMListener orderListener = new ISMListener("OrderListener", "OrderQueue");
        orderListener.executionCount = 57;
        orderListener.executionTime = 3400;
        ISMListenerNotification placed = new ISMListenerNotification("OrderPlaced", "OrderListener");
        placed.async = true;
        placed.notificationCount = 57;
        placed.completionCount = 56;
        placed.failureCount = 1;
        placed.totalTime = 1140;
        placed.serviceName = "orders:handlePlaced";
        ISMNodeManager.add(orders);
        ISMNodeManager.add(queue);
        ISMNodeManager.add(newOrders);
        ISMNodeManager.add(orderListener);
        ISMNodeManager.add(placed);

        // 3. package load
        pkginit.init(IDataFactory.create());
        System.out.println("installed, configVersion " + com.wm.util.Config.getProperty("watt.com.wm.artextdc.configVersion")
                + ", ACL map written: " + new java.io.File(Server.getConfDir(), "aclmap_sm.cnf").exists());

        // 4. the services
        IData pipeline = IDataFactory.create();
        GetAdapterModel.getAdapterModel(pipeline);
        IData model = IDataUtil.getIData(pipeline.getCursor(), "model");
        System.out.println("model: " + model);

        String[] connectionAttributes = { "DisplayName", "AdapterType", "TotalConnections", "FreeConnections",
                "ResourceConnectionStatus", "ResourceConnectionError" };
        String[] pollingAttributes = { "ConnectionName", "NotificationCount", "AverageNotificationTime", "PollingInterval" };
        String[] listenerAttributes = { "ConnectionName", "ExecutionCount", "ExecutionTime", "CreationDate" };
        String[] listenerNotifAttributes = { "ListenerName", "NotificationType", "CompletionCount", "ServiceName" };
        IDataCursor modelCursor = model.getCursor();
        modelCursor.first("objectname");
        String connection = (String) modelCursor.getValue();
        modelCursor.next("contains");
        String polling = objectName(((IData[]) modelCursor.getValue())[0]);
        modelCursor.next("objectname");
        modelCursor.next("objectname");
        String listener = (String) modelCursor.getValue();
        modelCursor.next("contains");
        String listenerNotif = objectName(((IData[]) modelCursor.getValue())[0]);
        IData request = IDataFactory.create();
        request.getCursor().insertAfter("ObjectNames", new IData[] { object(connection, connectionAttributes),
                object(polling, pollingAttributes), object(listener, listenerAttributes),
                object(listenerNotif, listenerNotifAttributes) });
        GetAdapterAttributes.getAdapterAttributes(request);
        IData[] objects = (IData[]) IDataUtil.get(request.getCursor(), "ObjectNames");
        for (int i = 0; i < objects.length; i++)
            System.out.println("attributes: " + objects[i]);

        IData interval = IDataFactory.create();
        interval.getCursor().insertAfter("pollinterval", "5");
        ARTPollManager.setAdapterPollInterval(interval);
        interval = IDataFactory.create();
        ARTPollManager.getAdapterPollInterval(interval);
        System.out.println("pollinterval: " + IDataUtil.getString(interval.getCursor(), "pollinterval"));

        // 5. the resources change, and the timer's task runs once
        ISDCNotificationQueue.take();
        ISMNodeManager.remove(queue);
        ISMNodeManager.add(new ISMListener("InvoiceListener", "OrdersDB"));
        newOrders.enabled = false;
        new AdapterPollTask().run();
        for (Iterator it = ISDCNotificationQueue.take().iterator(); it.hasNext();)
            System.out.println("notification: " + it.next());

        // 6. package unload
        pkginit.shutdown(IDataFactory.create());
        System.out.println("shut down");
    }

    private static String objectName(IData object) {
        return IDataUtil.getString(object.getCursor(), "objectname");
    }

    private static IData object(String objectName, String[] attributes) {
        IData object = IDataFactory.create();
        IDataCursor cursor = object.getCursor();
        cursor.insertAfter("objectname", objectName);
        cursor.insertAfter("Attributes", attributes);
        return object;
    }
}
