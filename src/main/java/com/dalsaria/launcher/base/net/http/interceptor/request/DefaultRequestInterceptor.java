/*
 * Request interceptor run last on every request: it sends the platform's default user agent
 * (the "http.agent" system property) as the User-Agent header.
 */
package com.dalsaria.launcher.base.net.http.interceptor.request;

import com.wangjiegulu.dal.request.a.c.b_2;
import com.wangjiegulu.dal.request.a.d.a_2;

public class DefaultRequestInterceptor implements b_2 {
    @Override
    public void a(a_2 request) throws Throwable {
        String agent = System.getProperty("http.agent");
        if (agent != null) {
            request.g("User-Agent", agent);
        }
    }
}
