package com.dalsaria.euthenia.provider.network.interceptor;

import android.content.Context;
import android.os.Build;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.network.request.RequestInterceptor;
import com.dalsaria.euthenia.provider.network.request.RequestParams;
import com.dalsaria.euthenia.util.DeviceInfo2;
import com.dalsaria.euthenia.util.NetworkUtils;

/**
 * 添加http公共参数和header
 */
public class CommonParamsInterceptor extends RequestInterceptor {


    @Override
    public void addCommonParams(RequestParams<?> params) throws Throwable {
        if (params.needsCommonParams()) {
            DalsariaAdManager adManager = DalsariaAdManager.getInstance();
            Context context = adManager.getApplicationContext();
            String appkey = adManager.getKey();
            params.addParam("deviceid", DeviceInfo2.getUid(context))
                    .addParam("appkey", appkey)
                    .addParam("appid", DeviceInfo2.getChannelKey(context))
                    .addParam("appid2", DeviceInfo2.getChannelSignKey(context))
                    .addParam("packagename", context.getPackageName())
                    .addParam("version", 54)
                    .addParam("channel", DalsariaAdManager.getInstance().getChannel())
                    .addParam("mac", DeviceInfo2.getMacAddress(context))
                    .addParam("imei", DeviceInfo2.getImei(context))
                    .addParam("androidid", DeviceInfo2.getAndroidId(context))
                    .addParam("routermac", NetworkUtils.getCurrentBssid())
                    .addParam("brand", Build.BRAND)
                    .addParam("systemversion", Build.VERSION.RELEASE)
                    .addParam("devicename", DeviceInfo2.getModel());
            params.addHeader("appkey", appkey);
        }
    }
}
