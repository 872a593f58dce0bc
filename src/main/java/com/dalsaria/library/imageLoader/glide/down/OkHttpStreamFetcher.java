/*
 * Glide data fetcher that downloads one GlideUrl through an OkHttp Call.Factory and returns the
 * body as an InputStream. loadData builds the request, runs it synchronously on the calling
 * thread, and keeps both the body and the wrapped stream so that cleanup can close them
 * afterwards. cancel aborts the call that is in flight. Any User-Agent header on the URL is
 * replaced with the device's default agent, escaped to printable ASCII.
 */
package com.dalsaria.library.imageLoader.glide.down;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.dalsaria.library.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final Call.Factory client;
    private final GlideUrl glideUrl;
    private InputStream stream;
    private ResponseBody response;
    /**
     * volatile so that a cancel running on another thread sees the call that loadData assigned.
     */
    private volatile Call call;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            // Only a header named exactly User-Agent (a case-sensitive comparison) is rewritten,
            // and its configured value is discarded; all other headers are copied unchanged.
            if (TextUtils.equals("User-Agent", key)) {
                requestBuilder.addHeader("User-Agent", getUserAgent());
            } else {
                requestBuilder.addHeader(key, headerEntry.getValue());
            }
        }
        Request request = requestBuilder.build();
        call = client.newCall(request);
        Response okHttpResponse = call.execute();
        // The body is stored before the status check, so cleanup can still close it when the
        // IOException below is thrown.
        response = okHttpResponse.body();
        if (!okHttpResponse.isSuccessful()) {
            throw new IOException("Request failed with code: " + okHttpResponse.code());
        }
        // OkHttp reports -1 here when the length is unknown.
        long contentLength = response.contentLength();
        stream = ContentLengthInputStream.obtain(response.byteStream(), contentLength);
        return stream;
    }

    private static String getUserAgent() {
        String defaultUa;
        // WebSettings.getDefaultUserAgent exists from API 17. Before that, or when it throws, the
        // JVM http.agent property is used instead.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                defaultUa = WebSettings.getDefaultUserAgent(Utils.getContext());
            } catch (Exception e) {
                defaultUa = System.getProperty("http.agent");
            }
        } else {
            defaultUa = System.getProperty("http.agent");
        }

        // escape characters that are not printable ASCII
        final StringBuffer sb = new StringBuffer();
        final int length = defaultUa.length();
        for (int i = 0; i < length; i++) {
            final char c = defaultUa.charAt(i);
            // Control characters up to 0x1f and every char from 0x7f upward are written as a
            // backslash-u escape with four lowercase hex digits, so é (0xe9) becomes
            // backslash-u00e9, six ASCII characters in total.
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void cleanup() {
        // An error while closing the stream is swallowed, so the response body is still closed
        // after it.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
        }
        if (response != null) {
            response.close();
        }
    }

    @Override
    public String getId() {
        return glideUrl.getCacheKey();
    }

    @Override
    public void cancel() {
        // The field is copied into a local so that the null check and the cancel act on the same
        // Call object.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }
}
