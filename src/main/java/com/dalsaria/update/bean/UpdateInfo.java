/*
 * Holds the result of an update check: the top-level fields read from the decrypted server JSON
 * plus a nested DalvinoBean with its own download fields. RequestConfig.parse fills every field of
 * both classes through the setters and attaches the nested bean before returning. Callers read the
 * data either through getters named after the JSON keys or through alias getters that map
 * caller-facing names onto the same fields. Fields are public and setters only assign, so no value
 * is validated here. Both classes are Serializable, so the object can be written out whole.
 */
package com.dalsaria.update.bean;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    public String appkey;
    public String appid;
    /**
     * content_length is the only numeric field; parse reads it with optInt, so a missing or
     * non-numeric key leaves 0.
     */
    public int content_length;
    public String code;
    public String reurl;
    public String reurl2;
    public String channel;
    public String update;
    public String dbsc_downurl;
    public String detail_url;
    public String app_name;
    public String apk_url;
    public String new_version;
    public String size;
    public String update_log;
    public String update_mdl;
    public String is_mkt_upt;
    public String update_time;
    public String fromdb;
    public String appico;
    public String md5v;
    /**
     * Null until setDalvino runs; parse always attaches a bean, whose string fields may be empty
     * when the nested JSON lacks them.
     */
    public DalvinoBean dalvino;

    public void setApkUrl(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getCode() {
        return code;
    }

    public DalvinoBean getDalvino() {
        return dalvino;
    }

    public String getDetailUrl() {
        return detail_url;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDbscDownurl(String dbsc_downurl) {
        this.dbsc_downurl = dbsc_downurl;
    }

    public String getUpdate() {
        return update;
    }

    public String getUpdateLog() {
        return update_log;
    }

    public String getUpdateMdl() {
        return update_mdl;
    }

    public void setMd5v(String md5v) {
        this.md5v = md5v;
    }

    public void setNewVersion(String new_version) {
        this.new_version = new_version;
    }

    public void setReurl(String reurl) {
        this.reurl = reurl;
    }

    public void setReurl2(String reurl2) {
        this.reurl2 = reurl2;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUpdateLog(String update_log) {
        this.update_log = update_log;
    }

    public void setUpdateMdl(String update_mdl) {
        this.update_mdl = update_mdl;
    }

    public void setUpdateTime(String update_time) {
        this.update_time = update_time;
    }

    public void setContentLength(int content_length) {
        this.content_length = content_length;
    }

    public void setAppName(String app_name) {
        this.app_name = app_name;
    }

    public void setAppico(String appico) {
        this.appico = appico;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getFromdb() {
        return fromdb;
    }

    public String getIsMktUpt() {
        return is_mkt_upt;
    }

    public String getNewVersion() {
        return new_version;
    }

    public String getSize() {
        return size;
    }

    public void setDetailUrl(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setFromdb(String fromdb) {
        this.fromdb = fromdb;
    }

    public void setIsMktUpt(String is_mkt_upt) {
        this.is_mkt_upt = is_mkt_upt;
    }

    public void setDalvino(DalvinoBean dalvino) {
        this.dalvino = dalvino;
    }

    public String getAppico() {
        return appico;
    }

    // 调用方使用的名称
    public String getVersionCode() {
        // Same field as getCode, so both always return the same text.
        return code;
    }

    public String getVersionName() {
        return new_version;
    }

    public String getIsUpdate() {
        return update;
    }

    /**
     * getForceUpdate and getUpdateType both return update_mdl, so they can never disagree;
     * remapping one without the other splits their meaning.
     */
    public String getForceUpdate() {
        return update_mdl;
    }

    public String getUpdateType() {
        return update_mdl;
    }

    /**
     * Alias for is_mkt_upt, exposed under a different caller-facing name.
     */
    public String getDownloadMode() {
        return is_mkt_upt;
    }

    public String getSynchro() {
        return fromdb;
    }

    public String getUrl() {
        return detail_url;
    }

    public String getApkSize() {
        return size;
    }

    public String getUpdateContent() {
        return update_log;
    }

    public String getIconUrl() {
        return appico;
    }

    /**
     * Must itself be Serializable because UpdateInfo holds it in a field; otherwise serializing an
     * UpdateInfo would throw NotSerializableException.
     */
    public static class DalvinoBean implements Serializable {
        public String appid;
        public int content_length;
        public String md5v;
        public String dbpackage;
        public String reurl;
        public String reurl2;
        public String dbsc_downurl;

        public void setContentLength(int content_length) {
            this.content_length = content_length;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setDbpackage(String dbpackage) {
            this.dbpackage = dbpackage;
        }

        public void setDbscDownurl(String dbsc_downurl) {
            this.dbsc_downurl = dbsc_downurl;
        }

        public void setMd5v(String md5v) {
            this.md5v = md5v;
        }

        public void setReurl(String reurl) {
            this.reurl = reurl;
        }

        public void setReurl2(String reurl2) {
            this.reurl2 = reurl2;
        }

        /**
         * Keeps a non-empty stored value and otherwise adopts the argument, then returns the
         * stored value. For example, after parse stored "" for a missing key, ensureDbpackage("x")
         * stores and returns "x"; a later ensureDbpackage("y") still returns "x".
         */
        public String ensureDbpackage(String dbpackage) {
            if (this.dbpackage == null || this.dbpackage.length() < 1) this.dbpackage = dbpackage;
            return this.dbpackage;
        }
    }
}
