/*
 * In debug mode, logs each response's request URL and the response's text form. Otherwise it does
 * nothing.
 */
package com.dalsaria.launcher.request.logging;

import android.util.Log;

import com.wangjiegulu.dal.request.core.interceptor.ResponseInterceptor;
import com.wangjiegulu.dal.request.core.request.XRequest;

public class ResponseLogInterceptor implements ResponseInterceptor {
    public static final String TAG = ResponseLogInterceptor.class.getSimpleName();
    private boolean isDebug;

    public ResponseLogInterceptor(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public void intercept(XRequest request, Object response) throws Throwable {
        // 响应拦截
        if (isDebug) {
            Log.i(TAG, request.getUrl());
            // The response is logged through its own toString, so the output depends on the type
            // of the response object.
            Log.i(TAG, response.toString());
        }
    }
}
