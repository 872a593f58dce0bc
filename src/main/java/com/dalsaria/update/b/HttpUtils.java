/*
 * HTTP helpers that each run one request on a new thread and report through callbacks on that same
 * thread. sendGet builds a URL-encoded query, reads a 200 response line by line and hands the text
 * to RequestConfig.parse. After a non-200 code or any exception against the primary update host,
 * it restarts the whole request on the backup host instead of reporting. postData sends
 * form-encoded fields by POST and only logs the reply.
 */
package com.dalsaria.update.b;

import com.dalsaria.update.c.RequestConfig;
import com.dalsaria.update.util.DebugLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
    public interface HttpCallback {
        /**
         * Receives the parsed object on a 200 response. The caller casts it; Update casts it to
         * UpdateInfo.
         */
        public <T> void onSuccess(T object);

        /**
         * Receives the exception text when the request throws and no backup retry applies.
         */
        public void onError(String errStr);

        /**
         * Called after onSuccess or onFailure with the body read so far, which is empty for a
         * non-200 response.
         */
        public void onResponse(String response);

        public void onFailure(String error);
    }


    public static void sendGet(final String path, final Map<String, String> param, final HttpCallback callback, final RequestConfig config) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader bufferedReader = null;
                String result = "";
                try {
                    // The query always begins with "?", even for an empty map. Entries are joined
                    // with "&" in map iteration order, so a=1 and b="x y" give ?a=1&b=x+y.
                    String surl = "?";
                    String split = "";
                    for (Map.Entry<String, String> entry : param.entrySet()) {
                        surl += split + URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")
                                + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
                        split = "&";
                    }

                    // The query is appended directly, so path must not already contain one.
                    String url = path + surl;

                    DebugLog.logDebug(url);
                    URL realUrl = new URL(url);
                    // 打开和URL之间的连接
                    HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
                    // 设置通用的请求属性
                    connection.setRequestProperty("accept", "*/*");
                    connection.setRequestProperty("connection", "Keep-Alive");
                    connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");

                    connection.setConnectTimeout(20 * 1000);
                    connection.setReadTimeout(20000);
                    // 建立实际的连接
                    connection.connect();

                    final int code = connection.getResponseCode();
                    if (code == 200) {
                        bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            // readLine strips line breaks and lines are joined directly, so the
                            // body reaches parse without them.
                            result += line;
                        }
                        if (callback != null) {
                            callback.onSuccess(config.parse(result));
                        }

                    } else {
                        // 重试备用域名
                        if (isPrimaryHost(path)) {
                            // Returns without onFailure or onResponse, because the retried request
                            // reports through the same callback.
                            retryWithBackupHost(path, param, callback, config);
                            return;
                        }
                        if (callback != null) {
                            callback.onFailure("ResponseCode:" + connection.getResponseCode());
                        }

                    }
                    if (callback != null) {
                        callback.onResponse(result);
                    }

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    // 重试备用域名
                    if (isPrimaryHost(path)) {
                        // Any exception, including one thrown from a callback, triggers the retry
                        // when the path is on the primary host. In that case onError is not
                        // called.
                        retryWithBackupHost(path, param, callback, config);
                    } else if (callback != null) {
                        callback.onError(e.toString());
                    }

                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * 重试备用域名
     *
     * @param path
     * @param param
     */
    private static void retryWithBackupHost(String path, Map<String, String> param, HttpCallback callback, RequestConfig config) {
        try {
            URI uri = URI.create(path);
            // Only the host changes: scheme and path are kept, while any port, query or fragment
            // of path is dropped. The backup URL is not primary, so it is tried at most once.
            if ("update.service.example".equals(uri.getHost())) {
                sendGet(uri.getScheme() + "://backup.service.example" + uri.getPath(), param, callback, config);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private static boolean isPrimaryHost(String path) {
        try {
            // A path that does not parse as a URI counts as not primary, so no retry is attempted.
            return "update.service.example".equals(URI.create(path).getHost());
        } catch (Exception e) {
            return false;
        }
    }

    public static void postData(final String path, final Map<String, Object> param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                OutputStream os = null;
                InputStream is = null;
                try {
                    String data = "";
                    String split = "";

                    // Uses the same encoding as sendGet, but the fields travel in the request
                    // body; the logged URL only displays them.
                    for (Map.Entry<String, Object> entry : param.entrySet()) {
                        data += split + URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")
                                + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
                        split = "&";
                    }
                    DebugLog.logDebug("上传链接:" + path + "?" + data);

                    URL url = new URL(path);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setConnectTimeout(20 * 1000);
                    os = conn.getOutputStream();
                    // URLEncoder output is plain ASCII, so the default charset used by getBytes
                    // does not change the bytes.
                    os.write(data.getBytes());
                    os.flush();
                    //收到响应数据
                    is = conn.getInputStream();
                    InputStreamReader reader = new InputStreamReader(is, "UTF-8");
                    StringWriter sw = new StringWriter();
                    char buff[] = new char[1024];
                    int bytesRead = 0;
                    // Reads in 1024-char chunks with a 10 ms pause after each until read returns
                    // -1.
                    while ((bytesRead = reader.read(buff)) > 0) {
                        /* Write the chars we just read to the writer */
                        sw.write(buff, 0, bytesRead);
                        Thread.sleep(10);
                    }
                    // The reply is only logged; postData has no callback, so callers cannot see
                    // the result or any failure.
                    DebugLog.logDebug("result:" + sw.getBuffer().toString());

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    DebugLog.logDebug(e.getMessage());
                } finally {
                    try {
                        if (os != null)
                            os.close();
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                }
            }
        }).start();
    }


}
