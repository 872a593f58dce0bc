/*
 * Carries one public int, addNum, set by its only constructor.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

public class UpdataChangeDataEvent implements Serializable{
    public int addNum;

    public UpdataChangeDataEvent(int addNum) {
        this.addNum = addNum;
    }
}
