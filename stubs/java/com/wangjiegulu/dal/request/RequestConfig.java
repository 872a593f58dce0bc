/*
 * Stand-in for the wangjiegulu dal RequestConfig: the one process-wide request configuration.
 * It keeps the request interceptors, response interceptors, the response-bytes interceptor
 * (setBytesInterceptor), the default converter (setConverter), the debug switch (setDebug), the
 * OkHttp client and the last answer of each request (read back by requests that ask for the
 * cache only).
 */
package com.wangjiegulu.dal.request;

import com.wangjiegulu.dal.request.core.converter.ResponseConverter;
import com.wangjiegulu.dal.request.core.interceptor.RequestInterceptor;
import com.wangjiegulu.dal.request.core.interceptor.ResponseBytesInterceptor;
import com.wangjiegulu.dal.request.core.interceptor.ResponseInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class RequestConfig {
    private static final RequestConfig INSTANCE = new RequestConfig();

    final List<RequestInterceptor> requestInterceptors = new ArrayList<>();
    final List<ResponseInterceptor> responseInterceptors = new ArrayList<>();
    ResponseBytesInterceptor bytesInterceptor;
    ResponseConverter parser;
    boolean debug;
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, byte[]> answers = new HashMap<>();

    RequestConfig() {
    }

    public static RequestConfig getInstance() {
        return INSTANCE;
    }

    public synchronized RequestConfig addInterceptor(RequestInterceptor interceptor) {
        requestInterceptors.add(interceptor);
        return this;
    }

    public synchronized RequestConfig addInterceptor(ResponseInterceptor interceptor) {
        responseInterceptors.add(interceptor);
        return this;
    }

    public synchronized RequestConfig setBytesInterceptor(ResponseBytesInterceptor interceptor) {
        bytesInterceptor = interceptor;
        return this;
    }

    public synchronized RequestConfig setConverter(ResponseConverter parser) {
        this.parser = parser;
        return this;
    }

    public synchronized RequestConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public synchronized List<RequestInterceptor> getRequestInterceptors() {
        return new ArrayList<>(requestInterceptors);
    }

    public synchronized List<ResponseInterceptor> getResponseInterceptors() {
        return new ArrayList<>(responseInterceptors);
    }

    public synchronized ResponseBytesInterceptor getBytesInterceptor() {
        return bytesInterceptor;
    }

    public synchronized ResponseConverter getParser() {
        return parser;
    }

    public synchronized boolean isDebug() {
        return debug;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public synchronized void putAnswer(String key, byte[] bytes) {
        answers.put(key, bytes);
    }

    public synchronized byte[] getAnswer(String key) {
        return answers.get(key);
    }
}
