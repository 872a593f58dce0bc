package com.dalsaria.euthenia.provider.network.request;

import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.provider.response.BaseResponse2;

/**
 * Starts requests to the ad server: request(url, response[, callbackExecutor]) or the builder
 * form url(url, response); both give a RequestParams to fill and execute.
 */
public class HttpRequest {

    public <R extends BaseResponse2> RequestParams<R> request(String url, R response) {
        return request(url, response, AdExecutor.executor);
    }

    public <R extends BaseResponse2> RequestParams<R> request(String url, R response, AdExecutor callbackExecutor) {
        return new RequestParams<>(url, response, callbackExecutor, AdExecutor.IO);
    }

    public <R extends BaseResponse2> RequestParams<R> url(String url, R response) {
        return request(url, response);
    }
}
