// Stand-in for the server's pipeline helpers (the host gives the real one).
package com.wm.data;

public class IDataUtil {
    /** The value under key, or null; the cursor moves onto it. */
    public static Object get(IDataCursor cursor, String key) {
        return cursor.first(key) ? cursor.getValue() : null;
    }

    public static String getString(IDataCursor cursor, String key) {
        Object value = get(cursor, key);
        return value == null ? null : value.toString();
    }

    public static IData getIData(IDataCursor cursor, String key) {
        return (IData) get(cursor, key);
    }
}
