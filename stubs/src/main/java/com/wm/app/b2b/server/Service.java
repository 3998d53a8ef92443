// Stand-in for the server's service invoker (the host gives the real one). It runs the two
// adapter-runtime services that the package calls, answering from the adapter runtime stand-in's
// state (ISMNodeManager); any other service name throws.
package com.wm.app.b2b.server;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.lang.ns.NSName;
import com.wm.pkg.art.ism.ISMConnection;
import com.wm.pkg.art.ism.ISMListener;
import com.wm.pkg.art.ism.ISMNodeManager;

import java.util.NoSuchElementException;

/**
 * Runs only two adapter-runtime services: it answers them from the in-memory ISMNodeManager state
 * and throws ServiceException for any other name. The server's Service.doInvoke, by contrast, runs
 * whatever service the given name points to in the server's namespace.
 */
public class Service {
    public static IData doInvoke(NSName service, IData input) throws ServiceException {
        String name = service.toString();
        if (name.equals("pub.art.connection:queryConnectionState"))
            return queryConnectionState(input);
        if (name.equals("wm.art.admin.listener:getListenerStatistics"))
            return getListenerStatistics();
        throw new ServiceException(new NoSuchElementException("no service " + name));
    }

    private static IData queryConnectionState(IData input) throws ServiceException {
        String alias = IDataUtil.getString(input.getCursor(), "connectionAlias");
        ISMConnection conn = ISMNodeManager.getConnection(alias);
        if (conn == null)
            throw new ServiceException(new NoSuchElementException("no connection " + alias));
        IData output = IDataFactory.create();
        IDataCursor cursor = output.getCursor();
        cursor.insertAfter("connectionState", conn.isEnabled() ? "enabled" : "disabled");
        cursor.insertAfter("hasError", Boolean.toString(conn.hasError));
        if (conn.lastErrorTime > 0)
            cursor.insertAfter("lastErrorTime", Long.toString(conn.lastErrorTime));
        return output;
    }

    private static IData getListenerStatistics() {
        IData all = IDataFactory.create();
        IDataCursor allCursor = all.getCursor();
        String[] names = ISMNodeManager.getListenerNames();
        for (int i = 0; i < names.length; i++) {
            ISMListener listener = ISMNodeManager.getListener(names[i]);
            IData stats = IDataFactory.create();
            IDataCursor cursor = stats.getCursor();
            cursor.insertAfter("executionCount", Long.toString(listener.executionCount));
            cursor.insertAfter("executionTime", Long.toString(listener.executionTime));
            cursor.insertAfter("listenerCreationTime", listener.creationTime.toString());
            cursor.insertAfter("failureCount", Long.toString(listener.failureCount));
            allCursor.insertAfter(names[i], stats);
        }
        IData output = IDataFactory.create();
        output.getCursor().insertAfter("listenerStatistics", all);
        return output;
    }
}
