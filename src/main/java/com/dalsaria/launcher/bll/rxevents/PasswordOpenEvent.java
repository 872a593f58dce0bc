/*
 * Field-less marker event built through its empty constructor.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * 点击
 */

public class PasswordOpenEvent implements Serializable {
    public PasswordOpenEvent() {
    }
}
