/*
 * Carries one network flag in a public field.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

public class NetworkChangeEvent implements Serializable {
    public boolean netState;

    /**
     * Leaves netState false until the public field is assigned.
     */
    public NetworkChangeEvent() {
    }

    public NetworkChangeEvent(boolean netState) {
        this.netState = netState;
    }

    public boolean isNetState() {
        return netState;
    }
}
