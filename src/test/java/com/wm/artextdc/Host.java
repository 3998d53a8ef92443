package com.wm.artextdc;

import com.wm.app.b2b.server.Server;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

/** What the tests do in the host's place. Each test class runs in its own JVM. */
final class Host {
    static final String CONN = "com.wm.artextdc.ARTConnection";
    static final String POLLNOT = "com.wm.artextdc.ARTPollingNotification";
    static final String LISTENER = "com.wm.artextdc.ARTListener";
    static final String LISTNOT = "com.wm.artextdc.ARTListenerNotification";

    /** Points the config directory at a fresh folder; call before the package starts. */
    static void freshConfDir() throws Exception {
        System.setProperty("server.confdir", Files.createTempDirectory("artextdc-test").toString());
    }

    static void init() throws Exception {
        pkginit.init(IDataFactory.create());
    }

    /** The properties as saved to the config directory. */
    static Properties saved(String file) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(Server.getConfDir(), file))) {
            properties.load(in);
        }
        return properties;
    }

    static IData object(String objectName, String... attributes) {
        IData object = IDataFactory.create();
        IDataCursor cursor = object.getCursor();
        cursor.insertAfter("objectname", objectName);
        cursor.insertAfter("Attributes", attributes);
        return object;
    }

    /** Calls getAdapterAttributes and returns the result under ObjectNames. */
    static IData[] attributes(IData... objects) throws Exception {
        IData pipeline = IDataFactory.create();
        pipeline.getCursor().insertAfter("ObjectNames", objects);
        GetAdapterAttributes.getAdapterAttributes(pipeline);
        return (IData[]) IDataUtil.get(pipeline.getCursor(), "ObjectNames");
    }

    /** The value under attributename in a result object's Attributes. */
    static Object value(IData result, String attribute) {
        IData[] attributes = (IData[]) IDataUtil.get(result.getCursor(), "Attributes");
        for (int i = 0; i < attributes.length; i++) {
            IDataCursor cursor = attributes[i].getCursor();
            for (boolean more = cursor.first("attributename"); more; more = cursor.next("attributename")) {
                if (cursor.getValue().equals(attribute)) {
                    cursor.next("attributevalue");
                    return cursor.getValue();
                }
            }
        }
        throw new AssertionError("no attribute " + attribute + " in " + result);
    }

    /** Whether a poll timer's thread is alive, waiting a little for one that is stopping. */
    static boolean timerRunning() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            boolean alive = Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().startsWith("Timer-") && t.isAlive());
            if (!alive)
                return false;
            Thread.sleep(20);
        }
        return true;
    }
}
