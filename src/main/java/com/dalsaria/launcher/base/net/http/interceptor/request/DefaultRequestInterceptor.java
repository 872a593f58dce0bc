/*
 * Request interceptor run last on every request: it sends the platform's default user agent
 * (the "http.agent" system property) as the User-Agent header.
 */
package com.dalsaria.launcher.base.net.http.interceptor.request;

import com.wangjiegulu.dal.request.a.c.b_2;
import com.wangjiegulu.dal.request.core.request.XRequest;

public class DefaultRequestInterceptor implements b_2 {
    @Override
    public void a(XRequest request) throws Throwable {
        String agent = System.getProperty("http.agent");
        if (agent != null) {
            request.header("User-Agent", agent);
        }
    }
}
