package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * 文件快传收到文件：path 为文件路径，type 为快传界面的类型
 */
public class FastFileUploadEvent implements Serializable {
    private String path;
    private String type;

    public FastFileUploadEvent(String path, String type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
