// Stand-in for the server's pipeline document (the host gives the real one): an ordered list of
// key/value pairs in which a key may repeat.
package com.wm.data;

public interface IData {
    IDataCursor getCursor();
}
