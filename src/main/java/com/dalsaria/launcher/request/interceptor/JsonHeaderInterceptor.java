/*
 * Adds a gzip Accept-Encoding header and a UTF-8 JSON Content-Type header to every request it
 * intercepts.
 */
package com.dalsaria.launcher.request.interceptor;

import com.wangjiegulu.dal.request.core.interceptor.RequestInterceptor;
import com.wangjiegulu.dal.request.core.request.XRequest;

public class JsonHeaderInterceptor implements RequestInterceptor {
    @Override
    public void intercept(XRequest request) throws Throwable {
        request.header("Accept-Encoding", "gzip");
        request.header("Content-Type", "application/json;charset=utf-8");
    }
}
