package com.dalsaria.euthenia.provider.core.data.entity;

/**
 * An app the ad server pushes (push-app popup): its download, texts, showing times and dates.
 */
public class MaterialDetail {

    private String appIcon;
    private int appLength;
    private int showTime;
    private String appUrl;
    private String appPackage;
    private String appUrlSpare;
    private int pushType;
    private String appVcode;
    private String appName;
    private String appMd5;
    private int showSeconds;
    private int ration;
    private String appUrlReserve;
    private String appVname;
    private int apid;
    private String pushContent;
    private long closeDate;
    private long openDate;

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

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppUrlSpare() {
        return appUrlSpare;
    }

    public void setAppUrlSpare(String appUrlSpare) {
        this.appUrlSpare = appUrlSpare;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getAppVcode() {
        return appVcode;
    }

    public void setAppVcode(String appVcode) {
        this.appVcode = appVcode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public int getShowSeconds() {
        return showSeconds;
    }

    public void setShowSeconds(int showSeconds) {
        this.showSeconds = showSeconds;
    }

    public int getRation() {
        return ration;
    }

    public void setRation(int ration) {
        this.ration = ration;
    }

    public String getAppUrlReserve() {
        return appUrlReserve;
    }

    public void setAppUrlReserve(String appUrlReserve) {
        this.appUrlReserve = appUrlReserve;
    }

    public String getAppVname() {
        return appVname;
    }

    public void setAppVname(String appVname) {
        this.appVname = appVname;
    }

    public int getApid() {
        return apid;
    }

    public void setApid(int apid) {
        this.apid = apid;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public long getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(long closeDate) {
        this.closeDate = closeDate;
    }

    public long getOpenDate() {
        return openDate;
    }

    public void setOpenDate(long openDate) {
        this.openDate = openDate;
    }

}
