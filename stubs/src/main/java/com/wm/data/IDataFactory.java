// Stand-in for the server's pipeline factory (the host gives the real one).
package com.wm.data;

import java.util.ArrayList;
import java.util.Arrays;

public class IDataFactory {
    public static IData create() {
        return new Document();
    }

    private static class Document implements IData {
        private final ArrayList keys = new ArrayList();
        private final ArrayList values = new ArrayList();

        public IDataCursor getCursor() {
            return new Cursor(this);
        }

        public String toString() {
            StringBuilder text = new StringBuilder("{");
            for (int i = 0; i < keys.size(); i++) {
                Object value = values.get(i);
                text.append(i > 0 ? ", " : "").append(keys.get(i)).append('=')
                        .append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
            }
            return text.append('}').toString();
        }
    }

    private static class Cursor implements IDataCursor {
        private final Document doc;
        private int position = -1;

        Cursor(Document doc) {
            this.doc = doc;
        }

        public boolean first() {
            position = doc.keys.isEmpty() ? -1 : 0;
            return position == 0;
        }

        public boolean last() {
            position = doc.keys.size() - 1;
            return position >= 0;
        }

        public boolean first(String key) {
            return seek(key, 0);
        }

        public boolean next(String key) {
            return seek(key, position + 1);
        }

        private boolean seek(String key, int from) {
            for (int i = Math.max(from, 0); i < doc.keys.size(); i++) {
                if (doc.keys.get(i).equals(key)) {
                    position = i;
                    return true;
                }
            }
            return false;
        }

        private boolean onPair() {
            return position >= 0 && position < doc.keys.size();
        }

        public Object getValue() {
            return onPair() ? doc.values.get(position) : null;
        }

        public void insertAfter(String key, Object value) {
            position = onPair() ? position + 1 : doc.keys.size();
            doc.keys.add(position, key);
            doc.values.add(position, value);
        }

        public boolean delete() {
            if (!onPair())
                return false;
            doc.keys.remove(position);
            doc.values.remove(position);
            return true;
        }

        public boolean hasMoreData() {
            return position + 1 < doc.keys.size();
        }

        /**
         * Here destroy does nothing, so the cursor can still be used after it is called; on the
         * server, destroy releases the cursor, and it must not be used again.
         */
        public void destroy() {
        }
    }
}
