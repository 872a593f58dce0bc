package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * @desc 壁纸分类标签表：分类id、名称、地址、图片及是否选中
 */
@Table
public class WallpaperTitleBean implements Serializable {

    @Column(primaryKey = true)
    public Integer id;

    @Column
    public String title;

    @Column
    public String url;

    @Column
    public String img;

    @Column
    public String isSelect;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsSelect() {
        return isSelect;
    }
}
