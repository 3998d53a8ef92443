/*
 * Checks that pkginit.shutdown stops the poll timer and that a later start-up with the monitor
 * flag true starts it again.
 */
package com.wm.artextdc;

import com.wm.data.IDataFactory;
import com.wm.util.Config;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ShutdownTest {
    @Test
    void shutdownStopsTheTimerAndALaterStartUpStartsItAgain() throws Exception {
        Host.freshConfDir();
        Config.setProperty("watt.infradc.artmonitor", "true");
        Host.init();
        assertTrue(Host.timerRunning());

        pkginit.shutdown(IDataFactory.create());
        assertFalse(Host.timerRunning());

        Host.init();
        assertTrue(Host.timerRunning());
    }
}
