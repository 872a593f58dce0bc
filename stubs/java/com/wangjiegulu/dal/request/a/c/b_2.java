/*
 * Stand-in for the wangjiegulu dal request interceptor (obfuscated name a.c.b_2): changes a
 * request (parameters, headers) before it is sent.
 */
package com.wangjiegulu.dal.request.a.c;

public interface b_2 {
    void a(com.wangjiegulu.dal.request.core.request.XRequest request) throws Throwable;
}
