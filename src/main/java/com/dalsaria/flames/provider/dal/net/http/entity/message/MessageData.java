/*
 * One message of the message centre as the server sends it. type "1" and "7" promote an app
 * (download_url/_reurl/_reurl2, md5v, size, package baoming, version appcode), type "4" opens
 * the market app's detail page for typeId. pic is the slide on the detail screen, small the
 * list row's picture, litpic the icon. isRead ("read_yes"/"read_no") is set on the device;
 * isSave tells whether reading it is already recorded.
 */
package com.dalsaria.flames.provider.dal.net.http.entity.message;

import android.text.TextUtils;

import java.io.Serializable;

public class MessageData implements Serializable {

    private String openid;
    private String type;
    private String typeId;
    private String title;
    private String details;
    private String pic;
    private String litpic;
    private String small;
    private String baoming;
    private String appid;
    private String appcode;
    private String download_url;
    private String download_reurl;
    private String download_reurl2;
    private String content_length;
    private String md5v;
    private String isRead;
    private boolean isSave;

    public String getOpenid() {
        return openid;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getPic() {
        return pic;
    }

    public String getLitpic() {
        return litpic;
    }

    public String getSmall() {
        return small;
    }

    public String getBaoming() {
        return baoming;
    }

    public String getAppid(String defaultValue) {
        return TextUtils.isEmpty(appid) ? defaultValue : appid;
    }

    public int getAppcode(int defaultValue) {
        try {
            return Integer.parseInt(appcode);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getDownload_reurl() {
        return download_reurl;
    }

    public String getDownload_reurl2() {
        return download_reurl2;
    }

    public String getContent_length() {
        return content_length;
    }

    public String getMd5v() {
        return md5v;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public boolean getIsSave() {
        return isSave;
    }
}
