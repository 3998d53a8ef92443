/*
 * Tests the two health attributes of a connection bean. connection() adds an ISMConnection with
 * the given flags to ISMNodeManager, and read() asks getAdapterAttributes for one attribute of it
 * and returns the single result entry. ResourceConnectionStatus is checked for all four flag
 * combinations, and ResourceConnectionError both for hasError and for a lastErrorTime set after
 * the bean was registered.
 */
package com.wm.artextdc;

import com.wm.data.IData;
import com.wm.isextdc.ISResourceManager;
import com.wm.pkg.art.ism.ISMConnection;
import com.wm.pkg.art.ism.ISMNodeManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ConnectionBeanTest {
    @BeforeAll
    static void start() throws Exception {
        Host.freshConfDir();
        Host.init();
    }

    static ISMConnection connection(String name, boolean enabled, boolean hasError) {
        ISMConnection conn = new ISMConnection(name);
        conn.enabled = enabled;
        conn.hasError = hasError;
        ISMNodeManager.add(conn);
        return conn;
    }

    static IData read(String name, String attribute) throws Exception {
        // Kind code 0 builds a connection object name; only one object is requested, so the first
        // result is the one.
        return Host.attributes(Host.object(AdapterManager.createObjectName(name, 0), attribute))[0];
    }

    @Test
    void resourceConnectionStatusIsTrueOnlyWhenEnabledWithoutError() throws Exception {
        connection("up", true, false);
        connection("upWithError", true, true);
        connection("down", false, false);
        connection("downWithError", false, true);

        assertEquals(true, Host.value(read("up", "ResourceConnectionStatus"), "ResourceConnectionStatus"));
        assertEquals(false, Host.value(read("upWithError", "ResourceConnectionStatus"), "ResourceConnectionStatus"));
        assertEquals(false, Host.value(read("down", "ResourceConnectionStatus"), "ResourceConnectionStatus"));
        assertEquals(false, Host.value(read("downWithError", "ResourceConnectionStatus"), "ResourceConnectionStatus"));
    }

    @Test
    void resourceConnectionErrorForHasErrorAndForAnErrorSinceThePreviousRead() throws Exception {
        connection("failing", true, true);
        assertEquals(true, Host.value(read("failing", "ResourceConnectionError"), "ResourceConnectionError"));

        ISMConnection conn = connection("recovered", true, false);
        // This first read registers the bean, so it can then be fetched from ISResourceManager and
        // called directly.
        read("recovered", "DisplayName");
        ARTConnection bean = (ARTConnection) ISResourceManager.createISResourceManager()
                .getRegisteredObjectInstance(AdapterManager.createObjectName("recovered", 0));
        // The sleeps put lastErrorTime strictly after the previous read and before the next call,
        // so a coarse clock cannot make the times equal.
        Thread.sleep(5);
        conn.lastErrorTime = System.currentTimeMillis();
        Thread.sleep(5);
        // The first call sees the new error; the second, with no error since the first, must give
        // false, so each call compares against the one before it.
        assertEquals(true, bean.getAttribute("ResourceConnectionError"));
        assertEquals(false, bean.getAttribute("ResourceConnectionError"));
    }
}
