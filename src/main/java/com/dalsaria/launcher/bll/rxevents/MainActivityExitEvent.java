package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * 主界面退出动画结束
 */
public class MainActivityExitEvent implements Serializable {
    public MainActivityExitEvent() {
    }
}
