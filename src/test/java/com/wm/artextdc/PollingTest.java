/*
 * Runs one poll after a set of changes and compares what it sends against the state from the first
 * read. poll() empties ISDCNotificationQueue, runs AdapterPollTask once on the calling thread and
 * returns each queued notification as "type objectName"; PollingRulesTest uses it too.
 */
package com.wm.artextdc;

import com.wm.isextdc.ISResourceManager;
import com.wm.isextdc.notification.ISDCNotificationQueue;
import com.wm.pkg.art.ism.ISMConnection;
import com.wm.pkg.art.ism.ISMListener;
import com.wm.pkg.art.ism.ISMListenerNotification;
import com.wm.pkg.art.ism.ISMNodeManager;
import com.wm.pkg.art.ism.ISMPollingNotification;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class PollingTest {
    /** Runs the timer's task once and returns the notifications it sent, as "type objectName". */
    static List poll() {
        // This take() only discards what earlier calls queued, so the returned list holds this
        // run's notifications alone.
        ISDCNotificationQueue.take();
        new AdapterPollTask().run();
        List sent = new ArrayList();
        for (Iterator it = ISDCNotificationQueue.take().iterator(); it.hasNext();) {
            ISDCNotificationQueue.Notification n = (ISDCNotificationQueue.Notification) it.next();
            sent.add(n.type + " " + n.objectName);
        }
        return sent;
    }

    @Test
    void aPollSendsCreatedDeletedOperationalAndFailureAgainstThePreviousModel() throws Exception {
        Host.freshConfDir();
        ISMConnection c2 = new ISMConnection("c2");
        ISMPollingNotification p1 = new ISMPollingNotification("p1", "c1");
        ISMNodeManager.add(new ISMConnection("c1"));
        ISMNodeManager.add(c2);
        ISMNodeManager.add(p1);
        ISMNodeManager.add(new ISMListener("l1", "c1"));
        ISMNodeManager.add(new ISMListenerNotification("n1", "l1"));
        Host.init();
        String c1 = AdapterManager.createObjectName("c1", 0), c2Name = AdapterManager.createObjectName("c2", 0);
        String p1Name = AdapterManager.createObjectName("p1", 1), l1 = AdapterManager.createObjectName("l1", 4);
        String n1 = AdapterManager.createObjectName("n1", 2);
        // Reading every resource once registers all five before the changes below.
        Host.attributes(Host.object(c1, "DisplayName"), Host.object(c2Name, "DisplayName"),
                Host.object(p1Name, "DisplayName"), Host.object(l1, "ObjectName"), Host.object(n1, "DisplayName"));

        // Three changes: c2 removed, l2 added and p1 disabled; c1, l1 and n1 are unchanged and
        // must report operational.
        ISMNodeManager.remove(c2);
        ISMNodeManager.add(new ISMListener("l2", "c1"));
        p1.enabled = false;
        List sent = poll();

        // Compared as sets since the test fixes no order; the size check of 6 then rules out
        // duplicates.
        assertEquals(new HashSet(Arrays.asList("isextdc.deleted " + c2Name,
                "isextdc.created " + AdapterManager.createObjectName("l2", 4), "isextdc.operational " + c1,
                "isextdc.failure " + p1Name, "isextdc.operational " + l1, "isextdc.operational " + n1)),
                new HashSet(sent));
        assertEquals(6, sent.size());
        // The deleted connection's bean must also be unregistered.
        assertFalse(ISResourceManager.createISResourceManager().isRegisteredObjectName(c2Name));
    }
}
