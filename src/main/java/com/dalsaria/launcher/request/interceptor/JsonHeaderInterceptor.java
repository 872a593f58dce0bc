package com.dalsaria.launcher.request.interceptor;

import com.wangjiegulu.dal.request.a.c.b_2;
import com.wangjiegulu.dal.request.core.request.XRequest;

public class JsonHeaderInterceptor implements b_2 {
    @Override
    public void a(XRequest request) throws Throwable {
        request.header("Accept-Encoding", "gzip");
        request.header("Content-Type", "application/json;charset=utf-8");
    }
}
