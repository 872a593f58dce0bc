package com.dalsaria.euthenia.provider.network.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.dispatch.AdRequestQueue;
import com.dalsaria.euthenia.provider.network.ApiUrls;
import com.dalsaria.euthenia.provider.response.BaseResponse2;
import com.dalsaria.euthenia.util.IoUtil;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

/**
 * @desc: 发起一个http异步请求
 */
public abstract class BaseRequest<R extends BaseResponse2> implements Runnable {

    private static final String TAG = BaseRequest.class.getSimpleName();

    @NonNull
    protected RequestParams<R> params;

    public BaseRequest(@NonNull RequestParams<R> params) {
        this.params = params;
    }

    @NonNull
    public RequestParams<R> getParams() {
        return params;
    }

    /**
     * Hands this request to the queue.
     *
     * @param queue request queue.
     */
    public void dispatch(AdRequestQueue queue) {
        queue.enqueue(this);
    }


    @Override
    public void run() {
        // 保证NetworkOnMainThread情况不会发生
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    R result = execute();
                    notifySuccess(result);
                } catch (Throwable throwable) {
                    notifyFailure(throwable);
                }
            }
        }).start();
    }

    @VisibleForTesting()
    public R execute() throws Throwable {
        HttpURLConnection conn = null;
        BufferedWriter writer = null;
        try {
            // 1.发起请求前的拦截，填充header和增加参数
            applyInterceptors();
            // 2.拼接url参数
            String url = buildUrl(params.getUrl());
            Logger.debug(TAG, "get url = " + url);
            // 3.open connection
            conn = openConnection(url);
            if (conn == null) {
                throw new AdException("OpenConnection failed(URLConnection is null, protocol must be `http` or `https`).");
            }
            // 4.请求配置
            conn.setConnectTimeout(params.getConnectTimeout());
            conn.setReadTimeout(params.getReadTimeout());
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            String method = params.getMethod();
            conn.setRequestMethod(method.toUpperCase(Locale.ENGLISH));
            conn.setDoOutput("Post".equals(method)); // a POST body (step 7) is only written with doOutput set
            // 5.填充header
            TreeMap<String, String> headers = params.getHeaders();
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // 6.发起请求
            conn.connect();
            // 7.请求body
            switch (method) {
                case "Post":
                    OutputStream outputStream = conn.getOutputStream();
                    writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    appendBody(sb);
                    Logger.debug(TAG, "post params = " + sb.toString());
                    if (sb.length() > 0) {
                        writer.write(sb.toString());
                        writer.flush();
                    }
                    break;
                default:
                    break;
            }
            // 8.处理请求结果
            return handleResponse(conn, conn.getResponseCode());
        } finally {
            IoUtil.close(writer);
            disconnect(conn);
        }

    }

    protected R handleResponse(HttpURLConnection conn, int responseCode) throws Throwable {
        if (HttpURLConnection.HTTP_OK == responseCode) {
            return parseResponse(conn);
        } else {
            throw new AdException("ResponseCode: " + responseCode
                    + ", errorStream: " + readStream(conn.getErrorStream()).toString()
                    + ", request: " + params, null);
        }
    }

    @NonNull
    protected abstract String buildUrl(@NonNull String url) throws Throwable;

    protected abstract void appendBody(@NonNull StringBuilder sb) throws Throwable;

    protected R parseResponse(HttpURLConnection conn) throws Throwable {
        StringBuilder sb = readStream(conn.getInputStream());
        final R response = params.newResponse();
        response.parse(sb.toString(), response.getClass());
        for (ResponseListener listener : RequestHookRegistry.getInstance().getResponseListeners()) {
            listener.onResponse(params, response);
        }
        return response;
    }

    protected void applyInterceptors() throws Throwable {
        for (RequestInterceptor interceptor : RequestHookRegistry.getInstance().getRequestInterceptors()) {
            interceptor.addCommonParams(params);
        }
    }

    @NonNull
    protected StringBuilder readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (inputStream == null) {
            return sb;
        }
        BufferedReader bufReader = null;
        try {
            bufReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
            String line;
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            IoUtil.close(bufReader);
        }
        return sb;
    }

    @VisibleForTesting()
    public void notifyFailure(final Throwable throwable) {
        final ResponseCallback<R> callback = (ResponseCallback<R>) params.getCallback();
        if (callback != null) {
            params.getCallbackExecutor().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.error(TAG, params.getUrl());
                        Logger.error("dispatchFailed", "onFailed ---" + params.getUrl() + "throwable=" + String.valueOf(throwable));
                        boolean redirectedOnce = isRedirectedOnce();
                        if (redirectedOnce) {
                            params.retryRequest();
                        } else {
                            if (throwable instanceof AdException) {
                                callback.onFailure(((AdException) throwable).getCode(), throwable.toString(), throwable);
                            } else {
                                callback.onFailure(-1, "", throwable);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    } catch (Throwable ex) {
                        Logger.error(TAG, ex);
                    }
                }
            });
        }

    }

    /**
     * 用于启动域名重定向功能
     */
    private boolean isRedirectedOnce() {
        String url = params.getUrl();
        boolean targetUrl = isTargetUrl(url);
        String defaultHost = targetUrl ? "" : "";
        String redirectedUrl = ApiUrls.rewriteHostUrl(params.getUrl(), defaultHost);
        // 功能开关
        if (params.isRedirectEnabled()) {
            redirectedUrl = ApiUrls.rewriteHostUrl(params.getUrl(), defaultHost);
        }
        if (targetUrl && params.isRetryEnabled()) {
            params.setUrl(redirectedUrl);
            return true;
        }
        return false;
    }

    private boolean isTargetUrl(String url) {
        return url.contains("");
    }

    private void notifySuccess(final R result) {
        final ResponseCallback<R> callback = (ResponseCallback<R>) params.getCallback();
        if (callback != null) {
            params.getCallbackExecutor().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onSuccess(result);
                    } catch (Throwable throwable) {
                        Logger.error(TAG, throwable);
                        notifyFailure(throwable);
                    }
                }
            });
        }
    }

    @Nullable
    private HttpURLConnection openConnection(String address) throws Throwable {
        URL url = new URL(address);
        String protocol = url.getProtocol();
        if ("http".equalsIgnoreCase(protocol)) {
            return (HttpURLConnection) url.openConnection();
        } else if ("https".equalsIgnoreCase(protocol)) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();

            return httpsURLConnection;
        }
        return null;
    }

    private void disconnect(@Nullable HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }

}
