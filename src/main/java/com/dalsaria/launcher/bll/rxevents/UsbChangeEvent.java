/*
 * Immutable event with one flag, isMount, set in the constructor and exposed read-only.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

public class UsbChangeEvent implements Serializable {
    private boolean isMount;

    public UsbChangeEvent(boolean isMount) {
        this.isMount = isMount;
    }

    public boolean isMount() {
        return isMount;
    }
}
