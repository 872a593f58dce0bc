package com.dalsaria.euthenia.provider.network;

import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.log.Logger;

import java.util.HashMap;

public final class ApiUrls {

    public static final String defaultHostKey = "";
    /** The ad server's address: the manifest setting "euthenia_server" (read once the manager has its context). */
    public static final String defaultHost = DalsariaAdManager.getMetaData(DalsariaAdManager.getInstance().getApplicationContext(), "euthenia_server");
    private static final String gameSdkKey = "eyungamesdk";
    private static final String backupHostKey = "";
    private static final String backupHost = "";
    private static final String apiHost = "";
    private static final String channel = DalsariaAdManager.getInstance().getChannel();
    private static final String osApiHost = "";
    private static final String osApiKey = "eyunosapi";
    private static final String apiKey = "eapi";
    private static final String osSwKey = "eyunossw";
    private static final String gameApiKey = "eyungameapi";
    private static final String osSwHost = "";

    private static HashMap<String, String> hostMap = new HashMap<>(16);

    public static void initHosts() {
        hostMap.put(gameApiKey, "https://beta.hosts-a.example");
        hostMap.put("eyungamesw", "https://alpha.hosts-a.example");
        hostMap.put(gameSdkKey, "https://gamma.hosts-a.example");
        hostMap.put(osApiKey, osApiHost);
        hostMap.put(osSwKey, osSwHost);
        hostMap.put(backupHostKey, backupHost);
        hostMap.put(apiKey, apiHost);
        hostMap.put("", "");
        hostMap.put(defaultHostKey, defaultHost); // last: the other blank keys share its key
    }

    private ApiUrls() {
    }

    /**
     * 获取广告串联接口
     */
    public static String getMaterialsUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(defaultHostKey) + "/dbGold/v1/getMaterials.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get(gameSdkKey) + "/dbGold/v1/getMaterials.do";
        }
        return hostMap.get(defaultHostKey) + "/dbGold/v1/getMaterials.do";
    }

    public static String deviceRegisterUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osApiKey) + "/dbGold/v1/deviceRegister.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get(gameApiKey) + "/dbGold/v1/deviceRegister.do";
        }
        return hostMap.get(apiKey) + "/dbGold/v1/deviceRegister.do";
    }

    public static String sdkSwitchUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v1/sdkSwitch.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get("eyungamesw") + "/dbGold/v1/sdkSwitch.do";
        }
        return hostMap.get(defaultHostKey) + "/dbGold/v1/sdkSwitch.do";
    }

    public static String expiryDateUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v1/getExpiryDate.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get("eyungamesw") + "/dbGold/v1/getExpiryDate.do";
        }
        return hostMap.get(defaultHostKey) + "/dbGold/v1/getExpiryDate.do";
    }

    public static String liveRevealUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v1/liveReveal.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get("eyungamesw") + "/dbGold/v1/liveReveal.do";
        }
        return hostMap.get(apiKey) + "/dbGold/v1/liveReveal.do";
    }

    public static String transmitResultUrl(String forwardDomain) {
        return (TextUtils.isEmpty(forwardDomain)) ? "https://staging.hosts-b.example/dbGold/v2/transmitResult.do" : forwardDomain + "/dbGold/v2/transmitResult.do";
    }

    public static String diskAuthUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v1/diskAuth.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get("eyungamesw") + "/dbGold/v1/diskAuth.do";
        }
        return hostMap.get(defaultHostKey) + "/dbGold/v1/diskAuth.do";
    }

    public static String monitorStatisticsUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v1/monitorStatisticsResult.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get("eyungamesw") + "/dbGold/v1/monitorStatisticsResult.do";
        }
        return hostMap.get(defaultHostKey) + "/dbGold/v1/monitorStatisticsResult.do";
    }

    public static String postActivityInfoUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v1/postActivityInfo.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get("eyungamesw") + "/dbGold/v1/postActivityInfo.do";
        }
        return hostMap.get(apiKey) + "/dbGold/v1/postActivityInfo.do";
    }

    /**
     * ad 投放
     */
    public static String doClickUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v2/doClick.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get("eyungamesw") + "/dbGold/v2/doClick.do";
        }
        return hostMap.get(apiKey) + "/dbGold/v2/doClick.do";
    }

    public static String validResultUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/m/v1/getValidResult.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get("eyungamesw") + "/dbGold/m/v1/getValidResult.do";
        }
        return hostMap.get(defaultHostKey) + "/dbGold/m/v1/getValidResult.do";
    }

    /**
     * Rebuilds the url on a host made of its first host label, stores that host in the host map.
     */
    public static String rewriteHostUrl(String oldUrl, String defaultHost) {
        try {
            if (!TextUtils.isEmpty(oldUrl)) {
                int prefix = oldUrl.indexOf(defaultHost) + defaultHost.length();
                String temp = oldUrl.substring(prefix, oldUrl.length());
                boolean https = oldUrl.contains("https://");
                String srcHost, httpPrefix;
                if (https) {
                    httpPrefix = "https://";
                    srcHost = oldUrl.substring(oldUrl.indexOf(httpPrefix) + httpPrefix.length(), oldUrl.indexOf("."));
                } else {
                    httpPrefix = "http://";
                    srcHost = oldUrl.substring(oldUrl.indexOf(httpPrefix) + httpPrefix.length(), oldUrl.indexOf("."));
                }
                String host = defaultHost.equals("") ? "" : "";
                String destHost = (https ? "https://" : "http://") + srcHost + host;
                hostMap.put(srcHost, destHost);
                return destHost + temp;
            }
        } catch (Exception e) {
            Logger.error("", e);
        }
        return "";
    }

    public static String reportAppResultUrl() {
        return hostMap.get(apiKey) + "/dbGold/v2/reportAppResult";
    }

    public static String doAppJumpUrl() {
        return hostMap.get(apiKey) + "/dbGold/v2/doAppJump.do";
    }


    /**
     * ==========================v3==========================
     */
    public static String getMaterialsV3Url() {
        return hostMap.get(apiKey) + "/dbGold/v3/getMaterials.do";
    }

    public static String reportAppResultV3Url() {
        return hostMap.get(apiKey) + "/dbGold/v3/reportAppResult.do";
    }

    public static String reportMaterialResultUrl() {
        return "https://staging.hosts-b.example/dbGold/v2/reportMaterialResult.do";
    }

    public static String replenishMaterialUrl() {
        return hostMap.get(defaultHostKey) + "/dbGold/v1/getReplenishMaterial";
    }

    public static String transmitReplenishUrl() {
        return hostMap.get(apiKey) + "/dbGold/v2/transmitReplenish";
    }
}
