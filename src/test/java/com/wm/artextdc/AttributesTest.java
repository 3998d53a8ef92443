/*
 * Exercises getAdapterAttributes, which takes an ObjectNames array of requests, each an objectname
 * plus the attribute names wanted, and puts a result array back under the same key. start() adds
 * one resource of each kind with known counters before pkginit runs, so computed values can be
 * traced to them. The tests also check the side effects of a read: a bean registered with
 * ISResourceManager for each name, the artmonitor flag saved as true and a running poll timer.
 * They also cover unknown names, kinds and attributes.
 */
package com.wm.artextdc;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.isextdc.ISResourceManager;
import com.wm.pkg.art.ism.ISMConnection;
import com.wm.pkg.art.ism.ISMListener;
import com.wm.pkg.art.ism.ISMListenerNotification;
import com.wm.pkg.art.ism.ISMNodeManager;
import com.wm.pkg.art.ism.ISMPollingNotification;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AttributesTest {
    /**
     * Object names of the four resources, computed after start-up and shared by every test.
     */
    static String c1, p1, l1, n1;

    @BeforeAll
    static void start() throws Exception {
        Host.freshConfDir();
        ISMConnection conn = new ISMConnection("c1");
        // With 10 total and 4 busy, FreeConnections is expected as 10 - 4 = 6.
        conn.totalConnections = 10;
        conn.busyConnections = 4;
        ISMNodeManager.add(conn);
        ISMPollingNotification polling = new ISMPollingNotification("p1", "c1");
        polling.notificationCount = 9;
        ISMNodeManager.add(polling);
        ISMListener listener = new ISMListener("l1", "c1");
        listener.executionCount = 57;
        ISMNodeManager.add(listener);
        ISMNodeManager.add(new ISMListenerNotification("n1", "l1"));
        Host.init();
        c1 = AdapterManager.createObjectName("c1", 0);
        p1 = AdapterManager.createObjectName("p1", 1);
        l1 = AdapterManager.createObjectName("l1", 4);
        n1 = AdapterManager.createObjectName("n1", 2);
    }

    @Test
    void attributesOfAllFourKindsReplaceTheRequestAndTurnMonitoringOn() throws Exception {
        IData pipeline = IDataFactory.create();
        // One request per kind in this order; results are expected in the same order, so result[0]
        // to result[3] line up with c1, p1, l1 and n1.
        pipeline.getCursor().insertAfter("ObjectNames", new IData[] {
                Host.object(c1, "FreeConnections", "ResourceConnectionStatus", "ResourceConnectionError"),
                Host.object(p1, "NotificationCount"), Host.object(l1, "ExecutionCount", "ConnectionName"),
                Host.object(n1, "ListenerName") });
        GetAdapterAttributes.getAdapterAttributes(pipeline);

        IDataCursor cursor = pipeline.getCursor();
        assertTrue(cursor.first());
        // first() true with hasMoreData() false means the pipeline holds exactly one entry: the
        // request under ObjectNames was replaced by the result and nothing else was added.
        assertFalse(cursor.hasMoreData());
        IData[] result = (IData[]) IDataUtil.get(cursor, "ObjectNames");
        assertEquals(4, result.length);
        assertEquals(c1, IDataUtil.getString(result[0].getCursor(), "objectname"));
        // Each expected value's type matters: FreeConnections must be an Integer 6,
        // NotificationCount a Long 9L and ExecutionCount the String "57".
        assertEquals(6, Host.value(result[0], "FreeConnections"));
        assertEquals(true, Host.value(result[0], "ResourceConnectionStatus"));
        assertEquals(false, Host.value(result[0], "ResourceConnectionError"));
        IData[] attributes = (IData[]) IDataUtil.get(result[0].getCursor(), "Attributes");
        // Only three entries, yet ObjectStatus is also answered: the third entry carries a second
        // attributename key, ObjectStatus, which is why Host.value walks every attributename in an
        // entry.
        assertEquals(3, attributes.length);
        IDataCursor last = attributes[2].getCursor();
        assertTrue(last.first("attributename") && last.next("attributename"));
        assertEquals("ObjectStatus", last.getValue());
        assertEquals("OPERATIONAL", Host.value(result[0], "ObjectStatus"));
        assertEquals(9L, Host.value(result[1], "NotificationCount"));
        assertEquals("57", Host.value(result[2], "ExecutionCount"));
        assertEquals("c1", Host.value(result[2], "ConnectionName"));
        assertEquals("l1", Host.value(result[3], "ListenerName"));

        ISResourceManager rsMgr = ISResourceManager.createISResourceManager();
        // Reading registers one bean per object name, of the class that matches its kind.
        assertInstanceOf(ARTConnection.class, rsMgr.getRegisteredObjectInstance(c1));
        assertInstanceOf(ARTPollingNotif.class, rsMgr.getRegisteredObjectInstance(p1));
        assertInstanceOf(ARTListener.class, rsMgr.getRegisteredObjectInstance(l1));
        assertInstanceOf(ARTListenerNotif.class, rsMgr.getRegisteredObjectInstance(n1));
        // The first read switches monitoring on: the flag is saved to server.cnf and the poll
        // timer's thread is alive.
        assertEquals("true", Host.saved("server.cnf").getProperty("watt.infradc.artmonitor"));
        assertTrue(Host.timerRunning());
    }

    @Test
    void theResultIsKeptWhenThePipelineHoldsOtherKeys() throws Exception {
        IData pipeline = IDataFactory.create();
        IDataCursor input = pipeline.getCursor();
        input.insertAfter("ObjectNames", new IData[] { Host.object(c1, "TotalConnections") });
        // A second key after ObjectNames; the result must still be found under ObjectNames.
        input.insertAfter("other", "value");
        GetAdapterAttributes.getAdapterAttributes(pipeline);

        IData[] result = (IData[]) IDataUtil.get(pipeline.getCursor(), "ObjectNames");
        // TotalConnections as set in start(), returned as an Integer.
        assertEquals(10, Host.value(result[0], "TotalConnections"));
    }

    @Test
    void aResourceTheRuntimeDoesNotHoldIsNeitherReadNorRegistered() throws Exception {
        // gone is never added to ISMNodeManager; one object name of each kind is built for it with
        // the same kind codes as above.
        String[] gone = { AdapterManager.createObjectName("gone", 0), AdapterManager.createObjectName("gone", 1),
                AdapterManager.createObjectName("gone", 4), AdapterManager.createObjectName("gone", 2) };
        IData[] result = Host.attributes(Host.object(gone[0], "DisplayName"), Host.object(gone[1], "DisplayName"),
                Host.object(gone[2], "ObjectName"), Host.object(gone[3], "DisplayName"));

        assertEquals(4, result.length);
        for (int i = 0; i < gone.length; i++) {
            assertEquals(gone[i], IDataUtil.getString(result[i].getCursor(), "objectname"));
            // Each unknown resource still gets a result entry with its objectname, in request
            // order, but with no Attributes key and no bean registered.
            assertNull(IDataUtil.get(result[i].getCursor(), "Attributes"));
            assertFalse(ISResourceManager.createISResourceManager().isRegisteredObjectName(gone[i]));
        }
    }

    @Test
    void withoutObjectNamesThePipelineIsLeftAsItIs() throws Exception {
        IData pipeline = IDataFactory.create();
        // Only an unrelated key; without ObjectNames the service must add nothing, not even an
        // empty result.
        pipeline.getCursor().insertAfter("other", "value");
        GetAdapterAttributes.getAdapterAttributes(pipeline);

        IDataCursor cursor = pipeline.getCursor();
        assertTrue(cursor.first());
        assertFalse(cursor.hasMoreData());
        assertEquals("value", IDataUtil.get(cursor, "other"));
    }

    @Test
    void entriesWithoutObjectNameOrOfUnknownTypeAreLeftOutAndUnknownAttributesAreNull() throws Exception {
        IData noName = IDataFactory.create();
        noName.getCursor().insertAfter("Attributes", new String[] { "DisplayName" });
        // The first entry lacks an objectname and the second names ARTAdapter, which is not one of
        // the four kinds.
        IData[] result = Host.attributes(noName, Host.object("com.wm.artextdc.ARTAdapter:svc=c1", "DisplayName"),
                Host.object(c1, "NoSuchAttribute"));

        // Only the c1 entry remains: unlike unknown resources of a known kind, these two entries
        // are dropped from the result altogether.
        assertEquals(1, result.length);
        assertEquals(c1, IDataUtil.getString(result[0].getCursor(), "objectname"));
        // An unknown attribute comes back as a pair with a null value; Host.value would throw if
        // the pair were left out.
        assertNull(Host.value(result[0], "NoSuchAttribute"));
    }
}
