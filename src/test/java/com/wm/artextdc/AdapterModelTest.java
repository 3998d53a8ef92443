/*
 * Checks the adapter model that getAdapterModel puts in the pipeline under "model", an IData of
 * objectname and contains entries, one pair per parent. The model() helper flattens it into an
 * insertion-ordered map from each parent's object name to its children's names, asserting on the
 * way that children have no contains of their own. Both tests add resources to the static
 * ISMNodeManager after a single start-up, so each test looks up only its own names and never the
 * model's size.
 */
package com.wm.artextdc;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.pkg.art.ism.ISMConnection;
import com.wm.pkg.art.ism.ISMListener;
import com.wm.pkg.art.ism.ISMListenerNotification;
import com.wm.pkg.art.ism.ISMNodeManager;
import com.wm.pkg.art.ism.ISMPollingNotification;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class AdapterModelTest {
    /**
     * Runs once for the class; freshConfDir has to come before Host.init so the package starts
     * against a new temporary config directory.
     */
    @BeforeAll
    static void start() throws Exception {
        Host.freshConfDir();
        Host.init();
    }

    /** The model: each objectname, in order, with its children's names, or null for contains null. */
    static LinkedHashMap model() throws Exception {
        IData pipeline = IDataFactory.create();
        GetAdapterModel.getAdapterModel(pipeline);
        // The model's entries are read in order, and each objectname is expected to be followed
        // directly by its contains entry.
        IDataCursor cursor = IDataUtil.getIData(pipeline.getCursor(), "model").getCursor();
        LinkedHashMap model = new LinkedHashMap();
        // Stepping with next("objectname") skips the contains entry read inside the loop, so each
        // pass handles exactly one parent.
        for (boolean more = cursor.first("objectname"); more; more = cursor.next("objectname")) {
            Object parent = cursor.getValue();
            // Every parent must have a contains key, even without children; if one were absent,
            // this fails instead of pairing the parent with the next parent's children.
            assertTrue(cursor.next("contains"));
            IData[] children = (IData[]) cursor.getValue();
            // names stays null when contains holds null, so a childless parent (key present, value
            // null) differs from a name not in the model (containsKey false); the second test
            // relies on that, while an empty array would give an empty list.
            List names = children == null ? null : new ArrayList();
            for (int i = 0; children != null && i < children.length; i++) {
                // Children must be leaves, so the model is checked as exactly two levels deep.
                assertNull(IDataUtil.get(children[i].getCursor(), "contains"));
                names.add(IDataUtil.getString(children[i].getCursor(), "objectname"));
            }
            model.put(parent, names);
        }
        return model;
    }

    @Test
    void eachConnectionAndThenEachListenerComesWithItsChildren() throws Exception {
        ISMNodeManager.add(new ISMListener("l1", "c1"));
        ISMNodeManager.add(new ISMListenerNotification("n1", "l1"));
        ISMNodeManager.add(new ISMConnection("c1"));
        ISMNodeManager.add(new ISMPollingNotification("p1", "c1"));

        LinkedHashMap model = model();
        // Kind codes as paired here: 0 with a connection, 1 with a polling notification, 2 with a
        // listener notification, 4 with a listener.
        String c1 = AdapterManager.createObjectName("c1", 0);
        String l1 = AdapterManager.createObjectName("l1", 4);
        assertTrue(c1.startsWith("com.wm.artextdc.ARTConnection:"));
        // p1 belongs to c1 and n1 to l1, so each parent must list exactly one child.
        assertEquals(Arrays.asList(AdapterManager.createObjectName("p1", 1)), model.get(c1));
        assertEquals(Arrays.asList(AdapterManager.createObjectName("n1", 2)), model.get(l1));
        List parents = new ArrayList(model.keySet());
        // Resources were added listener first and connection third, so c1 ahead of l1 shows
        // connections come before listeners regardless of insertion order; the >= 0 check stops a
        // missing c1 (indexOf -1) from passing.
        assertTrue(parents.indexOf(c1) >= 0 && parents.indexOf(c1) < parents.indexOf(l1));
    }

    @Test
    void aParentWithoutChildrenHasContainsNullAndTwoChildrenAreBothListed() throws Exception {
        ISMNodeManager.add(new ISMConnection("lonely"));
        // busy is a listener whose connection is lonely, yet lonely must still come out childless:
        // a listener is a parent of its own, not nested in its connection.
        ISMNodeManager.add(new ISMListener("busy", "lonely"));
        ISMNodeManager.add(new ISMListenerNotification("m1", "busy"));
        ISMNodeManager.add(new ISMListenerNotification("m2", "busy"));

        LinkedHashMap model = model();
        assertTrue(model.containsKey(AdapterManager.createObjectName("lonely", 0)));
        assertNull(model.get(AdapterManager.createObjectName("lonely", 0)));
        // Both notifications of busy must be listed, in the order they were added.
        assertEquals(Arrays.asList(AdapterManager.createObjectName("m1", 2), AdapterManager.createObjectName("m2", 2)),
                model.get(AdapterManager.createObjectName("busy", 4)));
    }
}
