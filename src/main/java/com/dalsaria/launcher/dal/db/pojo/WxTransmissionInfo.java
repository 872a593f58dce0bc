package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * @desc 微信传屏记录表：微信用户推送到电视的图片
 */
@Table
public class WxTransmissionInfo implements Serializable {

    @Column(primaryKey = true)
    String mid;

    @Column
    String verifycode;

    @Column
    String openid;

    @Column
    String nickname;

    @Column
    String mtime;

    @Column
    String url;

    @Column
    String image;

    @Column
    String msg_id;

    @Column
    String status;

    public String getOpenid() {
        return openid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }
}
