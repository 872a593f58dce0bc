package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * @desc 壁纸表：服务器壁纸信息（原图、缩略图地址及尺寸）
 */
@Table
public class WallpaperBean implements Serializable {

    @Column(primaryKey = true)
    public String id;

    @Column
    public String category;

    @Column
    public String title;

    @Column
    public String downloadUrl;

    @Column
    public String imageWidth;

    @Column
    public String imageHeight;

    @Column
    public String thumbnailUrl;

    @Column
    public String thumbnailWidth;

    @Column
    public String thumbnailHeight;

    @Column
    public String thumbLargeUrl;

    @Column
    public String thumbLargeWidth;

    @Column
    public String thumbLargeHeight;

    @Column
    public String thumbLargeTnUrl;

    @Column
    public String thumbLargeTnWidth;

    @Column
    public String thumbLargeTnHeight;

    @Column
    public String tag;

    /**
     * 本地条目（如快传、微信、U盘入口）的图片资源，不入库
     */
    public int localId;

    public int localFoucsId;

    /**
     * 角标文字（当前、默认），不入库
     */
    public String localSubscriptText;

    /**
     * 本地条目点击后打开的界面，不入库也不参与 json
     */
    public transient Class goActivityClass;

    public Class getGoActivityClass() {
        return goActivityClass;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
