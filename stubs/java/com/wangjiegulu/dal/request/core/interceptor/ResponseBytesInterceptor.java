/*
 * Stand-in for the wangjiegulu dal response-bytes interceptor: sees
 * (and may replace) the raw response bytes before they are parsed.
 */
package com.wangjiegulu.dal.request.core.interceptor;

import com.wangjiegulu.dal.request.core.request.XRequest;

public interface ResponseBytesInterceptor {
    byte[] intercept(XRequest request, byte[] response) throws Throwable;
}
