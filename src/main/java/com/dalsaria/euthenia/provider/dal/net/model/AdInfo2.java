package com.dalsaria.euthenia.provider.dal.net.model;

import com.dalsaria.euthenia.ui.style.exit.AdAppInfo;
import com.dalsaria.euthenia.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of an ad: its materials, how long it shows, its position, whether the splash tip
 * shows, what a click opens (open type 0 nothing, 1 app, 2 H5 link) and the offered app.
 */
public class AdInfo2 {

    private long id;
    private Integer positionId;
    private Integer totalSeconds;
    private Integer showTip;
    private int openType;
    private Integer adFlag;
    private String link;
    private int h5Mode;
    private AdAppInfo appInfo;
    private List<AdContent> contents;
    private List<AdAppInfo> recommendApps;
    private List<String> monitorUrls;

    public static AdInfo2 parse(JSONObject json) {
        AdInfo2 detail = new AdInfo2();
        detail.id = json.optLong("id");
        detail.positionId = JsonUtils.getInteger(json, "position");
        detail.totalSeconds = JsonUtils.getInteger(json, "totalseconds");
        detail.showTip = JsonUtils.getInteger(json, "showtip");
        detail.openType = json.optInt("opentype", 0);
        detail.adFlag = JsonUtils.getInteger(json, "adflag");
        detail.link = JsonUtils.getString(json, "link");
        detail.h5Mode = json.optInt("h5mode", 0);
        detail.appInfo = AdAppInfo.parse(json.optJSONObject("app"));
        detail.contents = new ArrayList<>();
        JSONArray contents = json.optJSONArray("contents");
        if (contents != null) {
            for (int i = 0; i < contents.length(); i++) {
                JSONObject content = contents.optJSONObject(i);
                if (content != null) {
                    detail.contents.add(AdContent.parse(content));
                }
            }
        }
        detail.recommendApps = new ArrayList<>();
        JSONArray apps = json.optJSONArray("apps");
        if (apps != null) {
            for (int i = 0; i < apps.length(); i++) {
                AdAppInfo app = AdAppInfo.parse(apps.optJSONObject(i));
                if (app != null) {
                    detail.recommendApps.add(app);
                }
            }
        }
        detail.monitorUrls = new ArrayList<>();
        JSONArray monitors = json.optJSONArray("monitorurls");
        if (monitors != null) {
            for (int i = 0; i < monitors.length(); i++) {
                detail.monitorUrls.add(monitors.optString(i));
            }
        }
        return detail;
    }

    public long getId() {
        return id;
    }

    public Integer getPositionId() {
        return positionId;
    }

    public int getTotalSeconds(int defaultValue) {
        return totalSeconds == null ? defaultValue : totalSeconds;
    }

    public boolean isShowTip(boolean defaultValue) {
        return showTip == null ? defaultValue : showTip == 1;
    }

    public int getOpenType() {
        return openType;
    }

    public int getAdFlagOrDefault(int defaultValue) {
        return adFlag == null ? defaultValue : adFlag;
    }

    public String getLink() {
        return link;
    }

    public int getH5Mode() {
        return h5Mode;
    }

    public AdAppInfo getAppInfo() {
        return appInfo;
    }

    public List<AdContent> getContents() {
        return contents;
    }

    /**
     * Apps of the exit screen's recommendation grid (APP style).
     */
    public List<AdAppInfo> getRecommendApps() {
        return recommendApps;
    }

    /**
     * Third-party monitor URLs called when the ad shows.
     */
    public List<String> getMonitorUrls() {
        return monitorUrls;
    }
}
