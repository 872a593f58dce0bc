/*
 * Describes one recommended app as a RapidORM table row keyed by packname, with string columns for
 * its title, icon, download and check data, and sort value. isInstalled is held only in memory and
 * drives the natural ordering, so sorting a list of models puts lower isInstalled values first.
 */
package com.dalsaria.launcher.dal.http.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

@Table
public class RecommendAppModel implements Serializable, Comparable<RecommendAppModel> {

    @Column
    public String appid;
    @Column
    public String apptitle;
    @Column
    public String appico;
    /**
     * As the primary key, packname identifies the row, so two models with the same packname map to
     * one table row.
     */
    @Column(primaryKey = true)
    public String packname;
    @Column
    public String content_length;
    @Column
    public String md5v;
    @Column
    public String downurl;
    @Column
    public String reurl;
    @Column
    public String sort;

    @Column
    public String reurl2;

    public int isInstalled;

    /**
     * No-argument constructor that sets nothing, leaving every String field null and isInstalled
     * 0.
     */
    public RecommendAppModel() {
    }

    public int getIsInstalled() {
        return isInstalled;
    }

    public void setIsInstalled(int isInstalled) {
        this.isInstalled = isInstalled;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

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

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getContent_length() {
        return content_length;
    }

    public void setContent_length(String content_length) {
        this.content_length = content_length;
    }

    public String getMd5v() {
        return md5v;
    }

    public void setMd5v(String md5v) {
        this.md5v = md5v;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getReurl() {
        return reurl;
    }

    public void setReurl(String reurl) {
        this.reurl = reurl;
    }

    public String getReurl2() {
        return reurl2;
    }

    public void setReurl2(String reurl2) {
        this.reurl2 = reurl2;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Orders by isInstalled ascending through subtraction: a model with 0 compared to one with 1
     * gives 0 - 1 = -1, so it sorts first. No other field is looked at, so two models with equal
     * flags compare as 0 whatever their packname.
     */
    @Override
    public int compareTo(RecommendAppModel o) {
        return this.getIsInstalled()-o.getIsInstalled();
    }

    @Override
    public String toString() {
        return "RecommendAppModel{" +
                "packname='" + packname + '\'' +
                ", appid='" + appid + '\'' +
                ", apptitle='" + apptitle + '\'' +
                ", appico='" + appico + '\'' +
                ", content_length='" + content_length + '\'' +
                ", md5v='" + md5v + '\'' +
                ", downurl='" + downurl + '\'' +
                ", reurl='" + reurl + '\'' +
                ", sort='" + sort + '\'' +
                ", reurl2='" + reurl2 + '\'' +
                ", isInstalled=" + isInstalled +
                '}';
    }
}
