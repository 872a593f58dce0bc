/*
 * Carries upFocusId, which the no-argument constructor leaves at 0.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

public class SiteEditFocusEvent implements Serializable {
    public int upFocusId;

    public SiteEditFocusEvent() {
    }

    public SiteEditFocusEvent(int upFocusId) {
        this.upFocusId = upFocusId;
    }
}
