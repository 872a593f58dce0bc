/*
 * Stand-in for the wangjiegulu dal request interceptor: changes a
 * request (parameters, headers) before it is sent.
 */
package com.wangjiegulu.dal.request.core.interceptor;

public interface RequestInterceptor {
    void intercept(com.wangjiegulu.dal.request.core.request.XRequest request) throws Throwable;
}
