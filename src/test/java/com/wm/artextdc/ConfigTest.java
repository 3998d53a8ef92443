/*
 * Checks the package's config class: install writes four ACLs for com.wm.artextdc and stores
 * configVersion 1.0, and uninstall clears that version. setup installs only when the stored
 * version is absent, lower than 1.0 or not a number. The presence of aclMap() shows whether an
 * install ran.
 */
package com.wm.artextdc;

import com.wm.app.b2b.server.Server;
import com.wm.util.Config;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.*;

class ConfigTest {
    static final String VERSION = "watt.com.wm.artextdc.configVersion";

    static File aclMap() {
        return new File(Server.getConfDir(), "aclmap_sm.cnf");
    }

    @BeforeAll
    static void start() throws Exception {
        Host.freshConfDir();
        Host.init();
    }

    @Test
    void installSetsTheAclsAndStoresTheVersion() throws Exception {
        // Deleting the ACL map and clearing the version first means what is read back can only
        // come from this install call.
        aclMap().delete();
        Config.setProperty(VERSION, null);
        config.install(null);

        Properties acls = Host.saved("aclmap_sm.cnf");
        for (String acl : new String[] { "browse", "read", "write", "execute" })
            assertEquals("Administrators", acls.getProperty("com.wm.artextdc." + acl), acl);
        assertEquals("1.0", Host.saved("server.cnf").getProperty(VERSION));
    }

    @Test
    void uninstallRemovesTheVersionSoTheNextStartUpInstalls() throws Exception {
        // With the version cleared, the next start-up must install again, which the rewritten ACL
        // map shows.
        config.uninstall(null);
        assertNull(Host.saved("server.cnf").getProperty(VERSION));

        aclMap().delete();
        Host.init();
        assertTrue(aclMap().exists());
        assertEquals("1.0", Host.saved("server.cnf").getProperty(VERSION));
    }

    @Test
    void setupInstallsOnlyWhenTheStoredVersionIsMissingLowerOrUnparseable() throws Exception {
        // Tried in turn: missing, lower, unparseable and equal; only "1.0" skips the install, yet
        // the version is 1.0 afterwards in every case.
        for (String stored : new String[] { null, "0.5", "abc", "1.0" }) {
            aclMap().delete();
            Config.setProperty(VERSION, stored);
            config.setup();
            assertEquals(!"1.0".equals(stored), aclMap().exists(), "stored " + stored);
            assertEquals("1.0", Config.getProperty(VERSION));
        }
    }
}
