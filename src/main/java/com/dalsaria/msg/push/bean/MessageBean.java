package com.dalsaria.msg.push.bean;

import android.text.TextUtils;

import com.dalsaria.msg.push.util.Logger;
import com.bridelor.downloader.model.DownloadEntry3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 消息实体类
 */
public class MessageBean implements Serializable {


    /**
     * 消息ID
     */
    private long id;
    /**
     * 消息类型
     */
    private int type;
    /**
     * 下载安装包的包名
     */
    private String packname;
    /**
     * 下载地址
     */
    private String downurl;
    /**
     * 消息文本
     */
    private String text;
    /**
     * 打开的链接
     */
    private String jumpUrl;
    /**
     * 弹窗的类型 quiet-静默；rightup-右弹；noalert-不弹窗
     */
    private String popType;

    /**
     * 下载的文件信息 json格式
     */
    private String appInfo;

    /**
     * 应用ID
     */
    private String appid;

    /**
     * 应用程序相应的名字。
     */
    private String appname;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packname;
    }

    public void setPackageName(String packageName) {
        this.packname = packageName;
    }

    public String getDownloadUrl() {
        return downurl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downurl = downloadUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPopType() {
        return popType;
    }

    public boolean isQuiet() {
        return "quiet".equals(popType);
    }

    public boolean isNoAlert() {
        return "noalert".equals(popType);
    }

    public boolean isRightUp() {
        return "rightup".equals(popType);
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getAppname() {
        return appname;
    }

    public String getAppnameOrDefault(String defaultAppName) {
        return TextUtils.isEmpty(this.appname) ? defaultAppName : this.appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "id=" + id +
                ", type=" + type +
                ", packname='" + packname + '\'' +
                ", downurl='" + downurl + '\'' +
                ", text='" + text + '\'' +
                ", jumpurl='" + jumpUrl + '\'' +
                ", poptype='" + popType + '\'' +
                ", appinfo='" + appInfo + '\'' +
                ", appname='" + appname + '\'' +
                ", appid='" + appid + '\'' +
                '}';
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("id", id)
                    .putOpt("type", type)
                    .putOpt("packname", packname)
                    .putOpt("downurl", downurl)
                    .putOpt("text", text)
                    .putOpt("jumpurl", jumpUrl)
                    .putOpt("poptype", popType)
                    .putOpt("appinfo", appInfo)
                    .putOpt("appid",appid)
                    .putOpt("appname", appname);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject.toString();

    }

    /**
     * 转换为下载实体
     */
    public DownloadEntry3 toDownloadEntry() {
        String id1 = null, appName = null, downloadUrl = null, packageName = null, md5v = null;
        long totalLength = 0;
        String[] downloadUrlS = downurl.split(",");
        try {
            downloadUrl = downloadUrlS[0];
            id1 = downloadUrlS[1];
            appName = downloadUrlS[2];
        } catch (RuntimeException e) {

        }
        if (!TextUtils.isEmpty(appInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(appInfo);
                jsonObject.optString("id");
                md5v = jsonObject.optString("md5v");
                packageName = jsonObject.optString("packName");
                totalLength = jsonObject.optInt("totalLength");

            } catch (JSONException e) {

            }
        }
        DownloadEntry3 downloadEntry = new DownloadEntry3(
                packageName,
                downloadUrl,
                null,
                null,
                packageName,
                md5v,
                (int) totalLength,
                id1,
                appName);
        Logger.error("getEntry" + downloadEntry.toString());
        return downloadEntry;
    }


    public static MessageBean fromJson(String msgJson) {
        if (msgJson == null) {
            return null;
        }
        MessageBean messageBean = new MessageBean();
        try {
            JSONObject jsonObject = new JSONObject(msgJson);
            messageBean.setId(jsonObject.optLong("id"));
            messageBean.setType(jsonObject.optInt("type"));
            messageBean.setPackageName(jsonObject.optString("packname"));
            messageBean.setDownloadUrl(jsonObject.optString("downurl"));
            messageBean.setText(jsonObject.optString("text"));
            messageBean.setJumpUrl(jsonObject.optString("jumpurl"));
            messageBean.setPopType(jsonObject.optString("poptype"));
            messageBean.setAppInfo(jsonObject.optString("appinfo"));
            messageBean.setAppid(jsonObject.optString("appid"));
            messageBean.setAppname(jsonObject.optString("appname"));
            return messageBean;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
