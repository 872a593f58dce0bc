package com.dalsaria.euthenia.provider.dal.net.entity;

/**
 * An app of the materials answer (pull or push list): what to download, how often and how long
 * it is offered, and the texts of the push popup.
 */
public class AdFrequency {

    private Integer apid;
    private String appIcon;
    private int appLength;
    private String appMd5;
    private String appName;
    private String appPackage;
    private String appUrl;
    private String appUrlReserve;
    private String appUrlSpare;
    private String appVcode;
    private String appVname;
    private Integer dailyFreq;
    private Integer pushType;
    private Integer ration;
    private Integer showTime;
    private Integer showSeconds;
    private int totalFreq;
    private int type;
    private String pushContent;

    public Integer getApid() {
        return apid;
    }

    public void setApid(Integer apid) {
        this.apid = apid;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public int getAppLength() {
        return appLength;
    }

    public void setAppLength(int appLength) {
        this.appLength = appLength;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppUrlReserve() {
        return appUrlReserve;
    }

    public void setAppUrlReserve(String appUrlReserve) {
        this.appUrlReserve = appUrlReserve;
    }

    public String getAppUrlSpare() {
        return appUrlSpare;
    }

    public void setAppUrlSpare(String appUrlSpare) {
        this.appUrlSpare = appUrlSpare;
    }

    public String getAppVcode() {
        return appVcode;
    }

    public void setAppVcode(String appVcode) {
        this.appVcode = appVcode;
    }

    public String getAppVname() {
        return appVname;
    }

    public void setAppVname(String appVname) {
        this.appVname = appVname;
    }

    public Integer getDailyFreq() {
        return dailyFreq;
    }

    public void setDailyFreq(Integer dailyFreq) {
        this.dailyFreq = dailyFreq;
    }

    public Integer getPushType() {
        return pushType;
    }

    public void setPushType(Integer pushType) {
        this.pushType = pushType;
    }

    public Integer getRation() {
        return ration;
    }

    public void setRation(Integer ration) {
        this.ration = ration;
    }

    public Integer getShowTime() {
        return showTime;
    }

    public void setShowTime(Integer showTime) {
        this.showTime = showTime;
    }

    public Integer getShowSeconds() {
        return showSeconds;
    }

    public void setShowSeconds(Integer showSeconds) {
        this.showSeconds = showSeconds;
    }

    public int getTotalFreq() {
        return totalFreq;
    }

    public void setTotalFreq(int totalFreq) {
        this.totalFreq = totalFreq;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

}
