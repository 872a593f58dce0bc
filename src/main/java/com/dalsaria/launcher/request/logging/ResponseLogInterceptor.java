package com.dalsaria.launcher.request.logging;

import android.util.Log;

import com.wangjiegulu.dal.request.a.c.c_2;
import com.wangjiegulu.dal.request.core.request.XRequest;

public class ResponseLogInterceptor implements c_2 {
    public static final String TAG = ResponseLogInterceptor.class.getSimpleName();
    private boolean isDebug;

    public ResponseLogInterceptor(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public void a(XRequest request, Object response) throws Throwable {
        // 响应拦截
        if (isDebug) {
            Log.i(TAG, request.getUrl());
            Log.i(TAG, response.toString());
        }
    }
}
