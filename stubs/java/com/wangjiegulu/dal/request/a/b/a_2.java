/*
 * Stand-in for the wangjiegulu dal response parser (obfuscated name a.b.a_2): turns the response
 * bytes of a request into an object of the given type.
 */
package com.wangjiegulu.dal.request.a.b;

import java.lang.reflect.Type;

public interface a_2 {
    <T> T a(com.wangjiegulu.dal.request.core.request.XRequest request, byte[] bytes, Type type) throws Throwable;
}
