/*
 * Stand-in for the wangjiegulu dal request interceptor: changes a
 * request (parameters, headers) before it is sent.
 */
package com.wangjiegulu.dal.request.core.interceptor;

import com.wangjiegulu.dal.request.core.request.XRequest;

public interface RequestInterceptor {
    void intercept(XRequest request) throws Throwable;
}
