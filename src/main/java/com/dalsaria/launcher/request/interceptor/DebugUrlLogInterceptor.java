/*
 * In debug mode, logs each request's full URL with its parameters appended as a query string,
 * without changing the request.
 */
package com.dalsaria.launcher.request.interceptor;

import android.net.Uri;
import android.util.Log;

import com.wangjiegulu.dal.request.core.interceptor.RequestInterceptor;
import com.wangjiegulu.dal.request.core.request.XRequest;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class DebugUrlLogInterceptor implements RequestInterceptor {
    public static final String TAG = DebugUrlLogInterceptor.class.getName();
    private boolean isDebug;

    public DebugUrlLogInterceptor(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public void intercept(XRequest request) throws Throwable {
        if (isDebug) {
            // The parameters are a TreeMap, so they appear in key order. The URI builder is a
            // separate copy, which leaves the request's own URL untouched.
            final TreeMap<String, String> params = request.getParams();
            if (params != null) {
                Uri.Builder uriBuilder = Uri.parse(request.getUrl()).buildUpon();
                Iterator<Map.Entry<String, String>> itr = params.entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry<String, String> entry = itr.next();
                    uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }

                Log.i(TAG, uriBuilder.toString());
            }
        }
    }
}
