package com.dalsaria.euthenia.provider.network.request;

import android.content.Context;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.DeviceInfo2;
import com.dalsaria.euthenia.util.Md5Utils;

import java.util.Map;

/**
 * Hook run on every request before it is sent. This base one signs the requests that ask for it:
 * "sign" is the md5 of the sorted parameters followed by the device's channel sign key.
 */
public class RequestInterceptor {

    public void addCommonParams(RequestParams<?> params) throws Throwable {
        if (!params.isNeedSign()) {
            return;
        }
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.getQueryParams().entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append(DeviceInfo2.getChannelSignKey(context));
        params.addParam("sign", Md5Utils.getInstance().md5String(sb.toString()));
    }
}
