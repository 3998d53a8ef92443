/*
 * Tests ARTPollManager's two poll-interval services, which write and read minutes through the
 * pollinterval pipeline key. interval() builds an input pipeline and leaves the key out for null,
 * while get() returns what getAdapterPollInterval puts back. The tests share one start-up, so each
 * sets its own value before checking.
 */
package com.wm.artextdc;

import com.wm.app.b2b.client.ServiceException;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.util.Config;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PollIntervalTest {
    static IData interval(String minutes) {
        IData pipeline = IDataFactory.create();
        if (minutes != null)
            pipeline.getCursor().insertAfter("pollinterval", minutes);
        return pipeline;
    }

    static String get() throws Exception {
        IData pipeline = interval(null);
        ARTPollManager.getAdapterPollInterval(pipeline);
        return IDataUtil.getString(pipeline.getCursor(), "pollinterval");
    }

    @BeforeAll
    static void start() throws Exception {
        Host.freshConfDir();
        Host.init();
    }

    @Test
    void setStoresAndSavesTheMinutes() throws Exception {
        ARTPollManager.setAdapterPollInterval(interval("7"));
        assertEquals("7", Host.saved("server.cnf").getProperty("watt.infradc.artpollinterval"));

        // A pipeline without pollinterval changes nothing: the 7 stored just before must remain.
        ARTPollManager.setAdapterPollInterval(interval(null));
        assertEquals("7", Config.getProperty("watt.infradc.artpollinterval"));
    }

    @Test
    void getAnswersInWholeMinutes() throws Exception {
        ARTPollManager.setAdapterPollInterval(interval("3"));
        // Set as 3 minutes, the value must read back as the string "3".
        assertEquals("3", get());
    }

    @Test
    void aNonNumericIntervalThrowsAndLeavesTheStoredValue() throws Exception {
        ARTPollManager.setAdapterPollInterval(interval("4"));
        // A value that is not a number fails with ServiceException, and both the saved file and
        // the value read back keep 4.
        assertThrows(ServiceException.class, () -> ARTPollManager.setAdapterPollInterval(interval("soon")));
        assertEquals("4", Host.saved("server.cnf").getProperty("watt.infradc.artpollinterval"));
        assertEquals("4", get());
    }
}
