package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * 是否显示应用信息的开关改变
 */
public class ShowAppInfoEvent implements Serializable {
    private boolean show;

    public ShowAppInfoEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
