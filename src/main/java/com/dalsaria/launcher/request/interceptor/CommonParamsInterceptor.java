/*
 * Adds device, app and build parameters to each outgoing request before it is sent.
 */
package com.dalsaria.launcher.request.interceptor;

import android.os.Build;

import com.dalsaria.ZMApplication;
import com.dalsaria.edeviceid.AresManager;
import com.dalsaria.launcher.bll.app2.DeviceInfo2;
import com.dalsaria.launcher.util.ChannelUtil;
import com.wangjiegulu.dal.request.core.interceptor.RequestInterceptor;
import com.wangjiegulu.dal.request.core.request.XRequest;

public class CommonParamsInterceptor implements RequestInterceptor {
    @Override
    public void intercept(XRequest request) throws Throwable {
        DeviceInfo2 deviceInfo = DeviceInfo2.getInstance();

        String url = request.getUrl();
        // 首页统一结构不加这个参数
        if (!url.contains("homerecom") && !url.contains("apprec")) {
            request.param("random", System.currentTimeMillis())
                    .param("deviceid", deviceInfo.getDeviceId())
                    .param("deviceEid", AresManager.getDeviceId(ZMApplication.instance));
        }
        // These parameters are added to every request, whatever its URL.
        request.param("model", Build.MODEL)
                .param("channel", ChannelUtil.getChannel())
                .param("vcode", deviceInfo.getVersionCode())
                .param("sdkinfo", deviceInfo.getOsVersion())// 操作系统信息
                .param("vname", deviceInfo.getVersionName())// 版本名称
                .param("packagename", ZMApplication.instance.getPackageName())// 应用包名
                .param("sdkint", Build.VERSION.SDK_INT)
        ;
    }
}
