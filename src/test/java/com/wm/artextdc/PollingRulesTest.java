/*
 * Checks finer rules of a single AdapterPollTask run, using PollingTest.poll to collect what it
 * sends. Start-up has c1 and l1, and reading c1's DisplayName turns monitoring on and registers c1
 * before any test polls. The tests cover a new resource, a kind removed from the model and the
 * related object name sent with new notifications.
 */
package com.wm.artextdc;

import com.wm.isextdc.notification.ISDCNotificationQueue;
import com.wm.pkg.art.ism.ISMConnection;
import com.wm.pkg.art.ism.ISMListener;
import com.wm.pkg.art.ism.ISMListenerNotification;
import com.wm.pkg.art.ism.ISMNodeManager;
import com.wm.pkg.art.ism.ISMPollingNotification;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class PollingRulesTest {
    @BeforeAll
    static void start() throws Exception {
        Host.freshConfDir();
        ISMNodeManager.add(new ISMConnection("c1"));
        ISMNodeManager.add(new ISMListener("l1", "c1"));
        Host.init();
        Host.attributes(Host.object(AdapterManager.createObjectName("c1", 0), "DisplayName"));
    }

    @Test
    void aNewResourceIsAnnouncedOnceAndAnUnregisteredDisabledOneGetsNoStatus() {
        ISMConnection c3 = new ISMConnection("c3");
        ISMNodeManager.add(c3);
        String c3Name = AdapterManager.createObjectName("c3", 0);
        // c3 appears after start-up, so the next poll must announce it as created exactly once.
        assertEquals(1, Collections.frequency(PollingTest.poll(), "isextdc.created " + c3Name));

        // Disabled before it was ever read, c3 must get neither another created nor a failure
        // notification.
        c3.enabled = false;
        List sent = PollingTest.poll();
        assertFalse(sent.contains("isextdc.created " + c3Name));
        assertFalse(sent.contains("isextdc.failure " + c3Name));
    }

    @Test
    void aKindMissingFromTheModelIsAnnouncedOnceAndThenKept() {
        // Removing the Listeners entry makes l1 look new to the next poll; the poll after must not
        // announce it again.
        AdapterManager.adapterModel.remove("Listeners");
        String l1 = AdapterManager.createObjectName("l1", 4);
        assertTrue(PollingTest.poll().contains("isextdc.created " + l1));
        assertFalse(PollingTest.poll().contains("isextdc.created " + l1));
    }

    @Test
    void newNotificationsAreRelatedToTheirConnectionOrListener() {
        ISMNodeManager.add(new ISMPollingNotification("p9", "c1"));
        ISMNodeManager.add(new ISMListenerNotification("n9", "l1"));
        // Drains the queue so that only this run's notifications are counted.
        ISDCNotificationQueue.take();
        new AdapterPollTask().run();

        String p9 = AdapterManager.createObjectName("p9", 1), n9 = AdapterManager.createObjectName("n9", 2);
        int related = 0;
        for (Iterator it = ISDCNotificationQueue.take().iterator(); it.hasNext();) {
            ISDCNotificationQueue.Notification n = (ISDCNotificationQueue.Notification) it.next();
            if (n.objectName.equals(p9) || n.objectName.equals(n9)) {
                assertEquals("isextdc.created", n.type);
                // p9 belongs to connection c1 (kind 0) and n9 to listener l1 (kind 4); each must
                // carry its parent's object name as relatedObjectName.
                assertEquals(AdapterManager.createObjectName(n.objectName.equals(p9) ? "c1" : "l1",
                        n.objectName.equals(p9) ? 0 : 4), n.relatedObjectName);
                related++;
            }
        }
        // Both new notifications must be found, so the checks above cannot pass by absence.
        assertEquals(2, related);
    }
}
