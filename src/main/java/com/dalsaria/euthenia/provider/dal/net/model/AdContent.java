package com.dalsaria.euthenia.provider.dal.net.model;

import com.dalsaria.euthenia.util.JsonUtils;

import org.json.JSONObject;

/**
 * One material of an ad: the picture/gif URL and its md5, and for video the cover picture and
 * the video URLs (the splash position has its own video).
 */
public class AdContent {

    private Long adId;
    private String url;
    private String md5;
    private String imageUrl;
    private String imageKey;
    private String videoUrl;
    private String splashVideoUrl;

    public static AdContent parse(JSONObject json) {
        AdContent content = new AdContent();
        content.url = JsonUtils.getString(json, "url");
        content.md5 = JsonUtils.getString(json, "md5");
        content.imageUrl = JsonUtils.getString(json, "imageurl");
        content.imageKey = JsonUtils.getString(json, "imagekey");
        content.videoUrl = JsonUtils.getString(json, "videourl");
        content.splashVideoUrl = JsonUtils.getString(json, "splashvideourl");
        return content;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5 == null ? "" : md5;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getSplashVideoUrl() {
        return splashVideoUrl == null ? videoUrl : splashVideoUrl;
    }
}
