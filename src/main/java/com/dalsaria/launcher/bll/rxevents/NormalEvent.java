package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * 通用事件：type 为事件类型（1 = 应用未安装，需要下载），packageName 为相关应用包名
 */
public class NormalEvent implements Serializable {
    private int type;
    private String packageName;

    public NormalEvent(int type, String packageName) {
        this.type = type;
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }
}
