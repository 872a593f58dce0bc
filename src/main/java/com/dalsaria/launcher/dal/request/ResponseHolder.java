/*
 * Chainable HTTP request builder: every configuration method returns a holder for further calls,
 * and observable finally yields the parsed response stream.
 */
package com.dalsaria.launcher.dal.request;

import android.support.annotation.Nullable;

import io.reactivex.Observable;

public interface ResponseHolder {
    ResponseHolder converter(ByteConverter parser);

    ResponseHolder get();

    ResponseHolder post();

    ResponseHolder param(String key, @Nullable Object value);

    ResponseHolder timeout(long timeoutMills);

    ResponseHolder ignoreCache();

    ResponseHolder onlyCache();

    <T> Observable<T> observable(Class<T> classType);
}
