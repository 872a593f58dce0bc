package com.dalsaria.launcher.dal.request;

import android.support.annotation.Nullable;

import com.wangjiegulu.dal.request.a.d.a_2;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public class DefaultUrlSource implements ResponseHolder {

    a_2 xRequest;

    public DefaultUrlSource(String url) {
        xRequest = a_2.dR(url);
    }


    @Override
    public ResponseHolder ignoreCache() {
        xRequest.yy();
        return DefaultUrlSource.this;
    }

    @Override
    public ResponseHolder onlyCache() {
        xRequest.yz();
        return DefaultUrlSource.this;
    }

    @Override
    public ResponseHolder param(String key, @Nullable Object value) {
        xRequest.h(key, value);
        return this;
    }

    @Override
    public ResponseHolder timeout(long timeoutMills) {
        xRequest.A(timeoutMills);
        return this;
    }

    @Override
    public <T> Observable<T> observable(Class<T> classType) {
        return xRequest.observable(classType);
    }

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
        xRequest.b(new com.wangjiegulu.dal.request.a.b.a_2() {
            @Override
            public <T> T a(a_2 request, byte[] bytes, Type type) {
                return (T) parser.convert(DefaultUrlSource.this, bytes, type);
            }
        });
        return this;
    }
}
