package com.dalsaria.msg.push.stats;

import android.content.Context;
import android.util.Log;

import com.dalsaria.msg.push.http.HttpClient;
import com.dalsaria.edeviceid.AresTool;

import java.util.HashMap;
import java.util.Map;

public class StatsReporter {

    private static StatsReporter instance;

    private String url = "http://api.msgservice.example/v3/public/tj_success";
    private String devTagUrl = "http://api.msgservice.example/v3/public/devtag";
    public static StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }


    public void reportMessage(Context ctx, String msgid, String ctype) {
        MessageRunInfo runInfo = new MessageRunInfo();
        runInfo.setMsgId(msgid);
        runInfo.setCtype(ctype);
        Log.d("postMessageInfo", runInfo.toString());
        Map<String, String> params = new HashMap<>();
        params.put("msgid", runInfo.getMsgId());
        params.put("devid",AresTool.generateDeviceId(ctx));
        params.put("msgtype", "");
        params.put("installtype", "");
        params.put("ctype", runInfo.getCtype());
        params.put("ccode","1.5.5-SNAPSHOT");
        HttpClient.getInstance().post("http://api.msgservice.example/v3/public/tj_message", params, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String value) {
                Log.d("postMessageInfo", "result:" + value);
            }
        });

    }

    public void reportReceiveSuccess(Context context, String msgId, String packageName, String pkgName) {
        Map<String, String> values = new HashMap<>();
        values.put("sdkcode", "1.5.5-SNAPSHOT");
        values.put("receive_success", msgId);
        values.put("msgid", packageName);
        values.put("packagename", pkgName);
        values.put("devid", AresTool.generateDeviceId(context));
        HttpClient.getInstance().post(url, values, null);
    }

    public void reportRunSuccess(Context context, String msgId, String packageName, String pkgName) {
        Map<String, String> values = new HashMap<>();
        values.put("sdkcode", "1.5.5-SNAPSHOT");
        values.put("run_success", msgId);
        values.put("msgid", packageName);
        values.put("packagename", pkgName);
        values.put("devid", AresTool.generateDeviceId(context));
        HttpClient.getInstance().post(url, values, null);
    }

    public void reportInstallSuccess(Context context, String msgId, String packageName, String pkgName) {
        Map<String, String> values = new HashMap<>();
        values.put("sdkcode", "1.5.5-SNAPSHOT");
        values.put("Install_success", msgId);
        values.put("msgid", packageName);
        values.put("packagename", pkgName);
        values.put("devid", AresTool.generateDeviceId(context));
        HttpClient.getInstance().post(url, values, null);
    }

    public void reportUninstallSuccess(Context context, String msgId, String packageName, String pkgName) {
        Map<String, String> values = new HashMap<>();
        values.put("sdkcode", "1.5.5-SNAPSHOT");
        values.put("uninstall_success", msgId);
        values.put("msgid", packageName);
        values.put("packagename", pkgName);
        values.put("devid", AresTool.generateDeviceId(context));
        HttpClient.getInstance().post(url, values, null);
    }

    /**
     * 请求该应用的 devtag 接口
     */
    public void fetchDevTag(Context ctx, String packageName, HttpClient.HttpCallback httpCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("sdkcode", "1.5.5-SNAPSHOT");
        map.put("packname", packageName);
        map.put("deviceId", AresTool.generateDeviceId(ctx));
        HttpClient.getInstance().post(devTagUrl, map, httpCallback);
    }
}
