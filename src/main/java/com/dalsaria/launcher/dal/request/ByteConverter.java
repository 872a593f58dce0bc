/*
 * Declares a contract for turning a response's raw bytes into a value of the requested type.
 */
package com.dalsaria.launcher.dal.request;

import java.lang.reflect.Type;

public interface ByteConverter<T> {
    T convert(ResponseHolder response, byte[] bytes, Type type);
}
