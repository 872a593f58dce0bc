package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * @desc 屏保图片表
 */
@Table
public class Screensaver implements Serializable {

    @Column(primaryKey = true)
    Integer screensaverId;

    @Column
    String images;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
