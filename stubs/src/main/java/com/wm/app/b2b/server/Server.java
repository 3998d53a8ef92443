// Stand-in for the server (the host gives the real one): its config directory and the saving of
// its configuration.
package com.wm.app.b2b.server;

import com.wm.util.Config;

import java.io.File;
import java.io.IOException;

public class Server {
    /**
     * The directory named by the system property server.confdir (default "config"), created if
     * missing.
     */
    public static File getConfDir() {
        File dir = new File(System.getProperty("server.confdir", "config"));
        dir.mkdirs();
        return dir;
    }

    /** Writes the server's properties to the config directory. */
    public static void saveConfiguration() throws IOException {
        Config.save();
    }
}
