/*
 * The server's answer with the recommended apps: code 0 on success, else code and message tell
 * the failure.
 */
package com.dalsaria.yggdrasill.filemanager.filelist.downloadapp.vm;

import java.util.List;

public class RecommendAppResponse {
    private int code;
    private String message;
    private List<RecommendApp> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<RecommendApp> getData() {
        return data;
    }
}
