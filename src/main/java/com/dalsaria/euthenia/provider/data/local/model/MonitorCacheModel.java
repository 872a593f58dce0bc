package com.dalsaria.euthenia.provider.data.local.model;

/**
 * A third-party monitor report (its URL with the macros filled) and how often it was tried.
 */
public class MonitorCacheModel {

    private String uuid;
    private Long placementId;
    private String monitor;
    private Integer retryCount;
    private String packageName;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getPlacementId() {
        return placementId;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }

    public String getMonitor() {
        return monitor;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getRetryCount(int defaultValue) {
        return retryCount == null ? defaultValue : retryCount;
    }
}
