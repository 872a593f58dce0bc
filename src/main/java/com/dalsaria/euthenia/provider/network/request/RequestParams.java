package com.dalsaria.euthenia.provider.network.request;

import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.provider.dispatch.AdRequestQueue;
import com.dalsaria.euthenia.provider.response.BaseResponse2;

import org.json.JSONArray;

import java.util.TreeMap;

/**
 * One request of the ad module, built fluently: url, parameters, headers, method ("Get" sends the
 * parameters in the query, "Post" as a form body), timeouts, signing and the callback. execute()
 * hands it to the IO queue; the callback runs on the callback executor (the main thread).
 */
public class RequestParams<R extends BaseResponse2> {

    private String url;
    private final R response;
    private String method = "Get";
    private final TreeMap<String, String> queryParams = new TreeMap<>();
    private final TreeMap<String, String> headers = new TreeMap<>();
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private boolean needSign;
    private boolean async = true;
    private boolean retryEnabled = true;
    private ResponseCallback<R> callback;
    private AdExecutor callbackExecutor;
    private final AdRequestQueue queue;

    RequestParams(String url, R response, AdExecutor callbackExecutor, AdRequestQueue queue) {
        this.url = url;
        this.response = response;
        this.callbackExecutor = callbackExecutor;
        this.queue = queue;
    }

    public RequestParams<R> addParam(String key, Object value) {
        queryParams.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public RequestParams<R> addArrayParam(String key, JSONArray array) {
        queryParams.put(key, array == null ? "[]" : array.toString());
        return this;
    }

    public RequestParams<R> addHeader(String key, String value) {
        headers.put(key, value == null ? "" : value);
        return this;
    }

    public RequestParams<R> get() {
        method = "Get";
        return this;
    }

    public RequestParams<R> post() {
        method = "Post";
        return this;
    }

    public RequestParams<R> setNeedSign(boolean needSign) {
        this.needSign = needSign;
        return this;
    }

    public RequestParams<R> setAsync(boolean async) {
        this.async = async;
        return this;
    }

    public RequestParams<R> setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
        return this;
    }

    public RequestParams<R> setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RequestParams<R> setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public RequestParams<R> setExecutor(AdExecutor executor) {
        this.callbackExecutor = executor;
        return this;
    }

    public RequestParams<R> setCallback(ResponseCallback<R> callback) {
        this.callback = callback;
        return this;
    }

    // --- the builder style of HttpRequest.url(...) ---

    /** Encrypting needs the native AES library, which is absent: the parameters go as they are. */
    public RequestParams<R> encrypt(boolean encrypt) {
        return this;
    }

    public RequestParams<R> sign(boolean sign) {
        return setNeedSign(sign);
    }

    /** Answers are never cached (BaseRequest turns caches off). */
    public RequestParams<R> cache(boolean cache) {
        return this;
    }

    public RequestParams<R> connectTimeout(int timeout) {
        return setConnectTimeout(timeout);
    }

    public RequestParams<R> readTimeout(int timeout) {
        return setReadTimeout(timeout);
    }

    public RequestParams<R> build() {
        return this;
    }

    public RequestParams<R> callback(ResponseCallback<R> callback) {
        return setCallback(callback);
    }

    /**
     * Sends the request.
     */
    public void execute() {
        BaseRequest<R> request = "Post".equals(method)
                ? new FormBodyRequest<>(this) : new QueryParamRequest<>(this);
        if (async) {
            request.dispatch(queue);
        } else {
            request.run();
        }
    }

    /**
     * Sends the request once more (after its host was redirected); a retried request is not retried again.
     */
    public void retryRequest() {
        retryEnabled = false;
        execute();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public TreeMap<String, String> getHeaders() {
        return headers;
    }

    public TreeMap<String, String> getQueryParams() {
        return queryParams;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public ResponseCallback<R> getCallback() {
        return callback;
    }

    public AdExecutor getCallbackExecutor() {
        return callbackExecutor;
    }

    public R newResponse() {
        return response;
    }

    public boolean needsCommonParams() {
        return true;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public boolean isRedirectEnabled() {
        return false;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    @Override
    public String toString() {
        return method + " " + url + " " + queryParams;
    }
}
