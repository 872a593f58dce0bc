package com.dalsaria.launcher.request.interceptor;

import android.os.Build;

import com.dalsaria.ZMApplication;
import com.dalsaria.edeviceid.AresManager;
import com.dalsaria.launcher.bll.app2.DeviceInfo2;
import com.dalsaria.launcher.util.ChannelUtil;
import com.wangjiegulu.dal.request.a.c.b_2;
import com.wangjiegulu.dal.request.a.d.a_2;

public class CommonParamsInterceptor implements b_2 {
    @Override
    public void a(a_2 request) throws Throwable {
        DeviceInfo2 deviceInfo = DeviceInfo2.getInstance();

        String url = request.getUrl();
        // 首页统一结构不加这个参数
        if (!url.contains("homerecom") && !url.contains("apprec")) {
            request.h("random", System.currentTimeMillis())
                    .h("deviceid", deviceInfo.getDeviceId())
                    .h("deviceEid", AresManager.getDeviceId(ZMApplication.instance));
        }
        request.h("model", Build.MODEL)
                .h("channel", ChannelUtil.getChannel())
                .h("vcode", deviceInfo.getVersionCode())
                .h("sdkinfo", deviceInfo.getOsVersion())// 操作系统信息
                .h("vname", deviceInfo.getVersionName())// 版本名称
                .h("packagename", ZMApplication.instance.getPackageName())// 应用包名
                .h("sdkint", Build.VERSION.SDK_INT)
        ;
    }
}
