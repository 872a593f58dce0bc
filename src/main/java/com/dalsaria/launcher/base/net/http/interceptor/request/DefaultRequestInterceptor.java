/*
 * Request interceptor run last on every request: it sends the platform's default user agent
 * (the "http.agent" system property) as the User-Agent header.
 */
package com.dalsaria.launcher.base.net.http.interceptor.request;

import com.wangjiegulu.dal.request.core.interceptor.RequestInterceptor;
import com.wangjiegulu.dal.request.core.request.XRequest;

public class DefaultRequestInterceptor implements RequestInterceptor {
    @Override
    public void intercept(XRequest request) throws Throwable {
        String agent = System.getProperty("http.agent");
        if (agent != null) {
            request.header("User-Agent", agent);
        }
    }
}
