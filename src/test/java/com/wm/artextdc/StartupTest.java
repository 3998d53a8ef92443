/*
 * Checks a first start-up in an empty config directory. It covers the resource message text, the
 * host name and port, and the package with its services and four class types registered with
 * ISResourceManager. It also checks the artmonitor flag stored and saved as false with no timer
 * running, and the install writing the ACL map and config version.
 */
package com.wm.artextdc;

import com.wm.isextdc.ISResourceManager;
import com.wm.isextdc.PackageInformation;
import com.wm.util.Config;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.net.InetAddress;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

class StartupTest {
    @Test
    void startUpWithNoStoredPropertiesRegistersWritesFalseAndInstalls() throws Exception {
        Host.freshConfDir();
        Host.init();

        assertEquals("Finished registering Adapter Component Types", AdapterManager.getResourceMsg("TRC_REGART"));
        // The expected host is the local machine's canonical host name.
        assertEquals(InetAddress.getLocalHost().getCanonicalHostName(), AdapterManager.host);
        assertEquals("5555", AdapterManager.port);
        PackageInformation info = ISResourceManager.createISResourceManager().getRegisteredPackage("WmARTExtDC");
        assertEquals(Arrays.asList("getAdapterAttributes", "com.wm.artextdc.GetAdapterAttributes",
                "getAdapterModel", "com.wm.artextdc.GetAdapterModel"),
                Arrays.asList(info.attributesService, info.attributesClass, info.modelService, info.modelClass));
        // Class types are expected in this order: connection, listener, polling notification,
        // listener notification.
        assertEquals(Arrays.asList(Host.CONN, Host.LISTENER, Host.POLLNOT, Host.LISTNOT), info.classTypes);

        assertEquals("false", Config.getProperty("watt.infradc.artmonitor"));
        assertEquals("false", Host.saved("server.cnf").getProperty("watt.infradc.artmonitor"));
        assertFalse(Host.timerRunning());
        assertTrue(new File(com.wm.app.b2b.server.Server.getConfDir(), "aclmap_sm.cnf").exists());
        assertEquals("1.0", Host.saved("server.cnf").getProperty("watt.com.wm.artextdc.configVersion"));
    }
}
