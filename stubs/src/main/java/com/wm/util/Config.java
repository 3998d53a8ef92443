// Stand-in for the server's property store (the host gives the real one). The properties are
// loaded from server.cnf in the config directory on first use; Server.saveConfiguration writes
// them back there.
package com.wm.util;

import com.wm.app.b2b.server.Server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class Config {
    private static Properties properties;

    private static File file() {
        return new File(Server.getConfDir(), "server.cnf");
    }

    private static synchronized Properties properties() {
        if (properties == null) {
            properties = new Properties();
            File file = file();
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + file, e);
                }
            }
        }
        return properties;
    }

    public static String getProperty(String key) {
        return properties().getProperty(key);
    }

    /** A null value removes the property. */
    public static void setProperty(String key, String value) {
        if (value == null)
            properties().remove(key);
        else
            properties().setProperty(key, value);
    }

    public static synchronized void save() throws IOException {
        try (OutputStream out = new FileOutputStream(file())) {
            properties().store(out, "server configuration");
        }
    }
}
