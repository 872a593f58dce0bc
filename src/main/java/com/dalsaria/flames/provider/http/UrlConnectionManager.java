/*
 * HTTP for the flames module over HttpURLConnection. initGetParams adds the parameters every
 * request carries (channel, the app's package and version, the device's model, brand and MAC).
 * createGet sends the parameters as the query string, createPost as a form body; each returns an
 * Observable that makes the request when subscribed and emits the JSON answer parsed into the
 * given class, or fails on a status other than 200.
 */
package com.dalsaria.flames.provider.http;

import android.content.Context;

import com.dalsaria.flames.ui.util.Tool;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

public final class UrlConnectionManager {

    private static final int TIMEOUT_MS = 10000;

    private UrlConnectionManager() {
    }

    public static void initGetParams(Context context, String channel, Map<String, String> params) {
        params.put("channel", channel == null ? "" : channel);
        params.put("packagename", context.getPackageName());
        params.put("versioncode", String.valueOf(Tool.getClientVersionCode(context)));
        params.put("versionname", String.valueOf(Tool.getClientVersionName(context)));
        params.put("model", String.valueOf(Tool.getDeviceName()));
        params.put("brand", String.valueOf(Tool.getBrandName()));
        params.put("mac", String.valueOf(Tool.getMacAddress(context)));
    }

    public static <T> Observable<T> createGet(final String url, final Map<String, String> params, final Class<T> clazz) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                String query = encode(params);
                String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
                HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                return read(conn, clazz);
            }
        });
    }

    public static <T> Observable<T> createPost(final String url, final Map<String, String> params, final Class<T> clazz) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(encode(params).getBytes("UTF-8"));
                } finally {
                    out.close();
                }
                return read(conn, clazz);
            }
        });
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static <T> T read(HttpURLConnection conn, Class<T> clazz) throws IOException {
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + conn.getURL());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bout.write(buf, 0, n);
            }
            in.close();
            T result = new Gson().fromJson(bout.toString("UTF-8"), clazz);
            if (result == null) {
                throw new IOException("empty answer from " + conn.getURL());
            }
            return result;
        } finally {
            conn.disconnect();
        }
    }
}
