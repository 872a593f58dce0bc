package com.dalsaria.launcher.dal.http.pojo;

import java.io.Serializable;

/**
 * 电视必备中的一个应用：名称、图标、包名、下载地址及备用下载地址
 */
public class AppDemoBean implements Serializable {
    public String id;
    public String appid;
    public String apptitle;
    public String appico;
    public String packname;
    public String downurl;
    public String reurl;
    public String reurl2;
    /**
     * 应用简介
     */
    public String memo;
    /**
     * 点击时上报的统计事件id（可为空）
     */
    public String param1;

    public String getApptitle() {
        return apptitle;
    }

    public void setApptitle(String apptitle) {
        this.apptitle = apptitle;
    }

    public String getAppico() {
        return appico;
    }

    public void setAppico(String appico) {
        this.appico = appico;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setReurl(String reurl) {
        this.reurl = reurl;
    }

    public void setReurl2(String reurl2) {
        this.reurl2 = reurl2;
    }
}
