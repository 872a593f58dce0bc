package com.dalsaria.euthenia.provider.dal.data.model;

import com.dalsaria.euthenia.provider.dal.net.model.AdInfo2;
import com.dalsaria.euthenia.util.JsonUtils;

import org.json.JSONObject;

/**
 * One ad as the ad server sends it for a position: its id and expiry, its style (material type),
 * its background/logo/preload pictures and display flags, and its detail (materials, timing, links).
 */
public class AdInfo {

    private Long adId;
    private Long expiry;
    private String background;
    private String preloadImage;
    private Integer logoShowTime;
    private Integer bitmapLevel;
    private AdInfo2 detail;
    private final StyleConfig styleConfig = new StyleConfig();
    private final DisplayConfig displayConfig = new DisplayConfig();

    /**
     * Reads one ad of the materials answer.
     */
    public static AdInfo parse(JSONObject json) {
        AdInfo info = new AdInfo();
        info.adId = JsonUtils.getLong(json, "adid");
        info.expiry = JsonUtils.getLong(json, "expiry");
        info.background = JsonUtils.getString(json, "background");
        info.preloadImage = JsonUtils.getString(json, "preloadimage");
        info.logoShowTime = JsonUtils.getInteger(json, "logoshowtime");
        info.bitmapLevel = JsonUtils.getInteger(json, "bitmaplevel");
        info.styleConfig.styleKey = JsonUtils.getInteger(json, "style");
        info.displayConfig.adTagFlag = JsonUtils.getInteger(json, "adtagflag");
        JSONObject detail = json.optJSONObject("detail");
        if (detail != null) {
            info.detail = AdInfo2.parse(detail);
        }
        return info;
    }

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public Long getExpiry() {
        return expiry;
    }

    public void setExpiry(Long expiry) {
        this.expiry = expiry;
    }

    public String getBackground() {
        return background;
    }

    public String getPreloadImage() {
        return preloadImage;
    }

    public Integer getLogoShowTime() {
        return logoShowTime;
    }

    public Integer getBitmapLevel() {
        return bitmapLevel;
    }

    public AdInfo2 getDetail() {
        return detail;
    }

    public StyleConfig getStyleConfig() {
        return styleConfig;
    }

    public DisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    @Override
    public String toString() {
        return "AdInfo{adId=" + adId + ", style=" + styleConfig.styleKey + '}';
    }

    /**
     * Which style (AdType value) shows the ad.
     */
    public static class StyleConfig {

        private Integer styleKey;

        public int getStyleKey(int defaultValue) {
            return styleKey == null ? defaultValue : styleKey;
        }
    }

    /**
     * Display flags of the ad.
     */
    public static class DisplayConfig {

        private Integer adTagFlag;

        public int getAdTagFlag(int defaultValue) {
            return adTagFlag == null ? defaultValue : adTagFlag;
        }
    }
}
