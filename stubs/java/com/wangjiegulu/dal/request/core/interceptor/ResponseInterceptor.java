/*
 * Stand-in for the wangjiegulu dal response interceptor: sees the parsed
 * response of a request.
 */
package com.wangjiegulu.dal.request.core.interceptor;

public interface ResponseInterceptor {
    void intercept(com.wangjiegulu.dal.request.core.request.XRequest request, Object response) throws Throwable;
}
