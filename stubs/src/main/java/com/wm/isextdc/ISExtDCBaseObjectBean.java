// Stand-in for the monitoring extension's bean base class (the host gives the real one).
package com.wm.isextdc;

public abstract class ISExtDCBaseObjectBean {
    /** OPERATIONAL or FAILED. */
    public abstract String getObjectStatus();
}
