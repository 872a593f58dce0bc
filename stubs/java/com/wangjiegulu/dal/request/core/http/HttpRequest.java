/*
 * Stand-in for the wangjiegulu dal HttpRequest: newRequest(url).build().param(k, v) gathers a
 * POST form request, and observable(type) sends it through the shared request config (see
 * a.d.a_2) and emits the parsed answer.
 */
package com.wangjiegulu.dal.request.core.http;

import com.wangjiegulu.dal.request.a.d.a_2;

import io.reactivex.Observable;

public class HttpRequest<T> {
    private final a_2 request;

    private HttpRequest(String url) {
        request = a_2.dR(url).post();
    }

    public static <T> HttpRequest<T> newRequest(String url) {
        return new HttpRequest<>(url);
    }

    public HttpRequest<T> build() {
        return this;
    }

    public HttpRequest<T> param(String key, Object value) {
        request.h(key, value);
        return this;
    }

    public Observable<T> observable(Class<T> type) {
        return request.observable(type);
    }
}
