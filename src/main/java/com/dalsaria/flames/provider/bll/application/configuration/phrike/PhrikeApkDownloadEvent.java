/*
 * Serializable event that pairs a type string with a download entry and an optional message.
 * PhrikeApkEventListener posts it on the EventBus for download start, completion and updates. The
 * type is fixed when the event is built, while the entry and message can be replaced through
 * setters.
 */
package com.dalsaria.flames.provider.bll.application.configuration.phrike;

import com.dalsaria.flames.phrike.entity.DownloadEntry;

import java.io.Serializable;

public class PhrikeApkDownloadEvent implements Serializable {
    /**
     * Values for the type field; subscribers compare getType against these constants.
     */
    public static final String EVENT_TYPE_START = "event_type_start";
    public static final String EVENT_TYPE_COMPLETE = "event_type_complete";
    public static final String EVENT_TYPE_ERROR = "event_type_error";
    public static final String EVENT_TYPE_UPDATE = "event_type_update";
    public static final String EVENT_TYPE_TRACE = "event_type_trace";

    private final String type;  // 事件类型（start、complete、error、update、trace）

    private DownloadEntry downloadEntry; // 当前事件的相关联的下载实体

    /**
     * Null when the two-argument constructor is used.
     */
    private String message;

    public PhrikeApkDownloadEvent(String type, DownloadEntry downloadEntry) {
        this.type = type;
        this.downloadEntry = downloadEntry;
    }

    public PhrikeApkDownloadEvent(String type, String message, DownloadEntry downloadEntry) {
        this.type = type;
        this.message = message;
        this.downloadEntry = downloadEntry;
    }



    /**
     * Despite the apkEntity name, reads and writes the downloadEntry field.
     */
    public DownloadEntry getApkEntity() {
        return downloadEntry;
    }

    public void setApkEntity(DownloadEntry apkEntity) {
        this.downloadEntry = apkEntity;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
