// Stand-in for the server's ACL manager (the host gives the real one): keeps the ACL groups
// assigned to each node and writes them to an ACL map file.
package com.wm.app.b2b.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class ACLManager {
    private static final Properties assignments = new Properties();

    public static void setBrowseAclGroup(String node, String group) {
        assignments.setProperty(node + ".browse", group);
    }

    public static void setReadAclGroup(String node, String group) {
        assignments.setProperty(node + ".read", group);
    }

    public static void setWriteAclGroup(String node, String group) {
        assignments.setProperty(node + ".write", group);
    }

    /** The execute ACL. */
    public static void setAclGroup(String node, String group) {
        assignments.setProperty(node + ".execute", group);
    }

    public static void saveAclMap(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            assignments.store(out, "ACL map");
        }
    }
}
