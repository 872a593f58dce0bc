/*
 * Fluent ResponseHolder backed by one XRequest for a URL. Each setter configures the request and
 * returns this holder, and observable hands the configured request's result stream to the caller,
 * so configuration must come before that call.
 */
package com.dalsaria.launcher.dal.request;

import android.support.annotation.Nullable;

import com.wangjiegulu.dal.request.core.converter.ResponseConverter;
import com.wangjiegulu.dal.request.core.request.XRequest;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public class DefaultUrlSource implements ResponseHolder {

    XRequest xRequest;

    public DefaultUrlSource(String url) {
        xRequest = XRequest.create(url);
    }


    @Override
    public ResponseHolder ignoreCache() {
        xRequest.ignoreCache();
        return DefaultUrlSource.this;
    }

    @Override
    public ResponseHolder onlyCache() {
        xRequest.onlyCache();
        return DefaultUrlSource.this;
    }

    @Override
    public ResponseHolder param(String key, @Nullable Object value) {
        xRequest.param(key, value);
        return this;
    }

    @Override
    public ResponseHolder timeout(long timeoutMills) {
        xRequest.timeout(timeoutMills);
        return this;
    }

    @Override
    public <T> Observable<T> observable(Class<T> classType) {
        return xRequest.observable(classType);
    }

    /**
     * Leaves the request untouched, so it keeps whatever method XRequest uses when post is not
     * called.
     */
    @Override
    public ResponseHolder get() {
        return this;
    }

    @Override
    public ResponseHolder post() {
        xRequest.post();
        return this;
    }

    @Override
    public ResponseHolder converter(final ByteConverter parser) {
        // Wraps the ByteConverter in a ResponseConverter that passes this holder instead of the
        // XRequest. The result is cast unchecked to the caller's type.
        xRequest.converter(new ResponseConverter() {
            @Override
            public <T> T convert(XRequest request, byte[] bytes, Type type) {
                return (T) parser.convert(DefaultUrlSource.this, bytes, type);
            }
        });
        return this;
    }
}
