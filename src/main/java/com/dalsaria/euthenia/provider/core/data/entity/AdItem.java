package com.dalsaria.euthenia.provider.core.data.entity;

import java.util.List;

/**
 * An ad of an ad group: id, frequency limits, seconds, placement and its view (monitor) URLs.
 */
public class AdItem {

    private int adId;
    private int dailyFreq;
    private int totalFreq;
    private int freqType;
    private int showSeconds;
    private int pid;
    private int macUpp;
    private List<String> viewUrls;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getDailyFreq() {
        return dailyFreq;
    }

    public void setDailyFreq(int dailyFreq) {
        this.dailyFreq = dailyFreq;
    }

    public int getTotalFreq() {
        return totalFreq;
    }

    public void setTotalFreq(int totalFreq) {
        this.totalFreq = totalFreq;
    }

    public int getFreqType() {
        return freqType;
    }

    public void setFreqType(int freqType) {
        this.freqType = freqType;
    }

    public int getShowSeconds() {
        return showSeconds;
    }

    public void setShowSeconds(int showSeconds) {
        this.showSeconds = showSeconds;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getMacUpp() {
        return macUpp;
    }

    public void setMacUpp(int macUpp) {
        this.macUpp = macUpp;
    }

    public List<String> getViewUrls() {
        return viewUrls;
    }

    public void setViewUrls(List<String> viewUrls) {
        this.viewUrls = viewUrls;
    }

}
