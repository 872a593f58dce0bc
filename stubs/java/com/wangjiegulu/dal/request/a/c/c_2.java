/*
 * Stand-in for the wangjiegulu dal response interceptor (obfuscated name a.c.c_2): sees the parsed
 * response of a request.
 */
package com.wangjiegulu.dal.request.a.c;

public interface c_2 {
    void a(com.wangjiegulu.dal.request.core.request.XRequest request, Object response) throws Throwable;
}
