/*
 * Immutable battery snapshot of a float level and a charging flag, both fixed in the constructor.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

public class BatteryChangeEvent implements Serializable {
    /**
     * Stored exactly as passed, with no scaling or clamping.
     */
    private float per;
    private boolean isCharging;

    public BatteryChangeEvent(float per, boolean charging) {
        this.per = per;
        isCharging = charging;
    }

    public float getPer() {
        return per;
    }

    public boolean isCharging() {
        return isCharging;
    }
}
