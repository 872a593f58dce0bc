package com.dalsaria.launcher.request.interceptor;

import com.wangjiegulu.dal.request.a.c.b_2;
import com.wangjiegulu.dal.request.a.d.a_2;

public class JsonHeaderInterceptor implements b_2 {
    @Override
    public void a(a_2 request) throws Throwable {
        request.g("Accept-Encoding", "gzip");
        request.g("Content-Type", "application/json;charset=utf-8");
    }
}
