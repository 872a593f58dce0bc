package com.dalsaria.launcher.dal.http.pojo;

/**
 * 首页第三方应用：cate 为 "1" 是应用商店入口，为 "2" 是推荐应用（包名、图标、下载地址）
 */
public class ThirdpartAppBean {
    private String appId;
    private String cate;
    private String name;
    private String packageName;
    private String iconUrl;
    private String downloadUrl;
    private String reDownloadUrl1;
    private String reDownloadUrl2;
    private String md5;
    /**
     * 点击时上报的统计事件名
     */
    private String clickName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getReDownloadUrl1() {
        return reDownloadUrl1;
    }

    public void setReDownloadUrl1(String reDownloadUrl1) {
        this.reDownloadUrl1 = reDownloadUrl1;
    }

    public String getReDownloadUrl2() {
        return reDownloadUrl2;
    }

    public void setReDownloadUrl2(String reDownloadUrl2) {
        this.reDownloadUrl2 = reDownloadUrl2;
    }

    public String getClickName() {
        return clickName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
