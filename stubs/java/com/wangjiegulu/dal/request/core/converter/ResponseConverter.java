/*
 * Stand-in for the wangjiegulu dal response converter: turns the response
 * bytes of a request into an object of the given type.
 */
package com.wangjiegulu.dal.request.core.converter;

import com.wangjiegulu.dal.request.core.request.XRequest;

import java.lang.reflect.Type;

public interface ResponseConverter {
    <T> T convert(XRequest request, byte[] bytes, Type type) throws Throwable;
}
