/*
 * Package lifecycle hooks: init starts AdapterManager then config setup, shutdown stops
 * AdapterManager, and failures are rethrown as ServiceException.
 */
package com.wm.artextdc;

import com.wm.app.b2b.client.ServiceException;
import com.wm.data.IData;

public final class pkginit {
    public static final void init(IData pipeline) throws ServiceException {
        try {
            AdapterManager.init();
            // Skipped when AdapterManager.init throws; installs ACLs and the version property only
            // when the stored version is lower.
            config.setup();
        } catch (Exception ex) {
            throw new ServiceException(ex);
        }
    }

    public static final void shutdown(IData pipeline) throws ServiceException {
        try {
            AdapterManager.shutdown();
        } catch (Exception ex) {
            throw new ServiceException(ex);
        }
    }
}
