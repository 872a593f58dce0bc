/*
 * Stand-in for the wangjiegulu dal response-bytes interceptor (obfuscated name a.c.a_2): sees
 * (and may replace) the raw response bytes before they are parsed.
 */
package com.wangjiegulu.dal.request.a.c;

public interface a_2 {
    byte[] a(com.wangjiegulu.dal.request.core.request.XRequest request, byte[] response) throws Throwable;
}
