/*
 * An app a phone sends to the TV to install (the form fields of the request): id, download url
 * and its two fallbacks, title, icon, package and the file's md5.
 */
package com.dalsaria.tvlauncher.bean;

public class RemoteSendAppBean {
    private String appid;
    private String url;
    private String reurl;
    private String reurl2;
    private String title;
    private String appico;
    private String packname;
    private String md5v;

    public String getAppid() {
        return appid;
    }

    public String getUrl() {
        return url;
    }

    public String getReurl() {
        return reurl;
    }

    public String getReurl2() {
        return reurl2;
    }

    public String getTitle() {
        return title;
    }

    public String getAppico() {
        return appico;
    }

    public String getPackname() {
        return packname;
    }

    public String getMd5v() {
        return md5v;
    }
}
