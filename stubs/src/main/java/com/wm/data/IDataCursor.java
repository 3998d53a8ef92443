// Stand-in for the server's pipeline cursor (the host gives the real one). A new cursor stands
// before the first pair.
package com.wm.data;

public interface IDataCursor {
    /** Moves to the first pair; false when there is none. */
    boolean first();

    /** Moves to the last pair; false when there is none. */
    boolean last();

    /** Moves to the first pair with this key; false, and no move, when there is none. */
    boolean first(String key);

    /** Moves to the next pair with this key after the current one; false, and no move, when none. */
    boolean next(String key);

    /** The current pair's value, or null when the cursor is on no pair. */
    Object getValue();

    /**
     * Inserts the pair after the current one, or at the end when the cursor is on no pair, and
     * moves onto it.
     */
    void insertAfter(String key, Object value);

    /** Removes the current pair; the cursor then stands on the pair that followed it. */
    boolean delete();

    /** True when a pair follows the current position. */
    boolean hasMoreData();

    void destroy();
}
