/*
 * Stand-in for the wangjiegulu dal XRequest, created by create(url).
 * param(key, value) adds a parameter (getParams() gives them sorted), header(name, value) a header,
 * timeout(seconds) sets the timeout, ignoreCache() skips the cache, onlyCache() answers from the
 * cache only, converter(parser) sets the parser of this request. observable(type) gives a cold Observable that, on subscription, runs the request
 * interceptors, sends the request over OkHttp (GET with the parameters in the query, or POST with
 * them as a form after post(); get() keeps GET), passes the bytes through the bytes interceptor,
 * parses them (with this request's parser, else the configured one; String as UTF-8 text), runs
 * the response interceptors and emits the result.
 */
package com.wangjiegulu.dal.request.core.request;

import android.util.Log;

import com.wangjiegulu.dal.request.RequestConfig;
import com.wangjiegulu.dal.request.core.converter.ResponseConverter;
import com.wangjiegulu.dal.request.core.interceptor.RequestInterceptor;
import com.wangjiegulu.dal.request.core.interceptor.ResponseBytesInterceptor;
import com.wangjiegulu.dal.request.core.interceptor.ResponseInterceptor;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class XRequest {
    private static final String TAG = "XRequest";

    private final String url;
    private final TreeMap<String, String> params = new TreeMap<>();
    private final TreeMap<String, String> headers = new TreeMap<>();
    private boolean post;
    private boolean ignoreCache;
    private boolean onlyCache;
    private long timeoutSeconds;
    private ResponseConverter parser;

    private XRequest(String url) {
        this.url = url;
    }

    public static XRequest create(String url) {
        return new XRequest(url);
    }

    public String getUrl() {
        return url;
    }

    public XRequest param(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public TreeMap<String, String> getParams() {
        return params;
    }

    public XRequest header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public XRequest post() {
        post = true;
        return this;
    }

    public XRequest get() {
        post = false;
        return this;
    }

    public XRequest ignoreCache() {
        ignoreCache = true;
        return this;
    }

    public XRequest onlyCache() {
        onlyCache = true;
        return this;
    }

    public XRequest timeout(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        return this;
    }

    public XRequest converter(ResponseConverter parser) {
        this.parser = parser;
        return this;
    }

    public <T> Observable<T> observable(final Class<T> type) {
        return Observable.fromCallable(() -> execute(type));
    }

    private <T> T execute(Type type) throws Exception {
        RequestConfig config = RequestConfig.getInstance();
        try {
            for (RequestInterceptor interceptor : config.getRequestInterceptors()) {
                interceptor.intercept(this);
            }
            String key = (post ? "POST " : "GET ") + url + " " + params;
            byte[] bytes;
            if (onlyCache) {
                bytes = config.getAnswer(key);
                if (bytes == null) {
                    throw new IOException("No cached answer for " + url);
                }
            } else {
                bytes = send(config);
                config.putAnswer(key, bytes);
            }
            ResponseBytesInterceptor bytesInterceptor = config.getBytesInterceptor();
            if (bytesInterceptor != null) {
                bytes = bytesInterceptor.intercept(this, bytes);
            }
            ResponseConverter usedParser = parser != null ? parser : config.getParser();
            T result;
            if (usedParser != null) {
                result = usedParser.convert(this, bytes, type);
            } else if (type == String.class) {
                result = (T) new String(bytes, StandardCharsets.UTF_8);
            } else {
                throw new IllegalStateException("No parser for " + type);
            }
            for (ResponseInterceptor interceptor : config.getResponseInterceptors()) {
                interceptor.intercept(this, result);
            }
            return result;
        } catch (Exception e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        }
    }

    private byte[] send(RequestConfig config) throws IOException {
        Request.Builder builder = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(httpUrl.build()).get();
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        if (ignoreCache) {
            builder.header("Cache-Control", "no-cache");
        }
        OkHttpClient client = config.getClient();
        if (timeoutSeconds > 0) {
            client = client.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build();
        }
        Request request = builder.build();
        if (config.isDebug()) {
            Log.d(TAG, request.method() + " " + request.url());
        }
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return body == null ? new byte[0] : body.bytes();
        }
    }
}
