/*
 * Carries one result flag, isOK, fixed at construction in a package-private field.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

public class PasswordEvent implements Serializable {
    boolean isOK;

    public PasswordEvent(boolean isOK) {
        this.isOK = isOK;
    }

    public boolean isOK() {
        return isOK;
    }
}
