package com.dalsaria.euthenia.ui.style.exit;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.util.JsonUtils;
import com.dalsaria.euthenia.util.intent.LaunchParams;

import org.json.JSONObject;

/**
 * An app an ad offers: what to download (URL, md5, size, version) and how to open it once
 * installed; the icon picture is loaded beside the icon URL when the ad is prepared.
 */
public class AdAppInfo {

    private String id;
    private String name;
    private String iconUrl;
    private Bitmap icon;
    private String packageName;
    private String downloadUrl;
    private String versionCode;
    private String versionName;
    private String md5;
    private String fileSize;
    private LaunchParams launchInfo;

    public static AdAppInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdAppInfo info = new AdAppInfo();
        info.id = JsonUtils.getString(json, "id");
        info.name = JsonUtils.getString(json, "name");
        info.iconUrl = JsonUtils.getString(json, "icon");
        info.packageName = JsonUtils.getString(json, "packagename");
        info.downloadUrl = JsonUtils.getString(json, "downloadurl");
        info.versionCode = json.optString("versioncode", "0");
        info.versionName = JsonUtils.getString(json, "versionname");
        info.md5 = JsonUtils.getString(json, "md5");
        info.fileSize = json.optString("filesize", "0");
        info.launchInfo = LaunchParams.parse(json.optJSONObject("launchinfo"));
        if (info.launchInfo != null && info.launchInfo.getPackageName() == null) {
            info.launchInfo.setPackageName(info.packageName);
        }
        return info;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getMd5() {
        return md5;
    }

    public String getFileSize() {
        return fileSize;
    }

    public LaunchParams getLaunchInfo() {
        return launchInfo;
    }
}
