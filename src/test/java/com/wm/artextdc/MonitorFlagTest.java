/*
 * Starts the package twice in one JVM, with watt.infradc.artmonitor stored first as false and then
 * as true, and checks that only true starts the poll timer and fills the model's Connections list.
 */
package com.wm.artextdc;

import com.wm.pkg.art.ism.ISMConnection;
import com.wm.pkg.art.ism.ISMNodeManager;
import com.wm.util.Config;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

/** Start-up with watt.infradc.artmonitor stored. */
class MonitorFlagTest {
    @Test
    void storedFalseStartsNothingAndStoredTrueBuildsModelAndStartsTimer() throws Exception {
        Host.freshConfDir();
        ISMNodeManager.add(new ISMConnection("c1"));
        Config.setProperty("watt.infradc.artmonitor", "false");
        Host.init();
        assertFalse(Host.timerRunning());
        // With monitoring off, Connections is absent, not an empty list.
        assertFalse(AdapterManager.adapterModel.containsKey("Connections"));

        Config.setProperty("watt.infradc.artmonitor", "true");
        Host.init();
        assertTrue(Host.timerRunning());
        assertEquals(Arrays.asList("c1"), AdapterManager.adapterModel.get("Connections"));
    }
}
