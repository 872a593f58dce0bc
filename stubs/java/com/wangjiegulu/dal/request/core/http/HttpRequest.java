/*
 * Stand-in for the wangjiegulu dal HttpRequest: newRequest(url).build().param(k, v) gathers a
 * POST form request, and observable(type) sends it through the shared request config (see
 * core.request.XRequest) and emits the parsed answer.
 */
package com.wangjiegulu.dal.request.core.http;

import com.wangjiegulu.dal.request.core.request.XRequest;

import io.reactivex.Observable;

public class HttpRequest<T> {
    private final XRequest request;

    private HttpRequest(String url) {
        request = XRequest.create(url).post();
    }

    public static <T> HttpRequest<T> newRequest(String url) {
        return new HttpRequest<>(url);
    }

    public HttpRequest<T> build() {
        return this;
    }

    public HttpRequest<T> param(String key, Object value) {
        request.param(key, value);
        return this;
    }

    public Observable<T> observable(Class<T> type) {
        return request.observable(type);
    }
}
