/*
 * Stand-in for the wangjiegulu dal response interceptor: sees the parsed
 * response of a request.
 */
package com.wangjiegulu.dal.request.core.interceptor;

import com.wangjiegulu.dal.request.core.request.XRequest;

public interface ResponseInterceptor {
    void intercept(XRequest request, Object response) throws Throwable;
}
