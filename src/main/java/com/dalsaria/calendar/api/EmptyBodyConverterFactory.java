/*
 * Retrofit converter factory that wraps whichever converter comes after it, so that a response
 * body reporting zero length converts to null instead of reaching that converter.
 */
package com.dalsaria.calendar.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class EmptyBodyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                  Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // OkHttp reports -1 when the length is unknown, so such bodies still go to the
                // delegate; only an exact zero short-circuits.
                long contentLength = body.contentLength();
                if (contentLength == 0) {
                    return null;
                } else {
                    return delegate.convert(body);
                }
            }
        };
    }

}
