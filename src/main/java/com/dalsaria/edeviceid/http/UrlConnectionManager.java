/*
 * Sends form-encoded parameters by POST on a new background thread and hands the parsed reply to a
 * Callback. request builds the body from the map and reads a 200 response fully into a string. The
 * DataBeanParser turns that string into a DeviceInfo: a nonzero code goes to onFail and a zero
 * code to onSuccess. When any exception is thrown and the URL's host equals Config.HOST, the
 * request is sent again to Config.BACKUP with the same scheme and path; for any other host the
 * error goes to onErr. Every callback runs on the worker thread, not on the caller's thread.
 */
package com.dalsaria.edeviceid.http;

import com.dalsaria.edeviceid.Config;
import com.dalsaria.edeviceid.LogUtil;
import com.dalsaria.edeviceid.http.parsers.DataBeanParser;
import com.dalsaria.edeviceid.http.parsers.DeviceInfo;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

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

public class UrlConnectionManager {

    /**
     * Returns at once; encoding, the network round trip, parsing and the callback all happen on
     * the thread started here.
     */
    public static void request(final String url,
                               final Map<String, String> parame,
                               final Callback callback,
                               final DataBeanParser parser) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                OutputStream outputStream = null;
                InputStream inputStream = null;
                InputStreamReader reader = null;
                try {
                    String parmeStr = "";
                    // chart is the separator: empty before the first pair and "&" after it, so a
                    // map {a=1, b=2} becomes a=1&b=2, in the map's iteration order.
                    String chart = "";
                    for (Map.Entry<String, String> entry : parame.entrySet()) {
                        // Key and value are both URL-encoded as UTF-8, and String.valueOf turns a
                        // null key or value into the text "null".
                        parmeStr += chart + URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")
                                + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
                        chart = "&";
                    }
                    // The log shows a GET-style URL only for reading; the parameters are actually
                    // sent in the POST body below.
                    LogUtil.e("上传链接:" + url + "?" + parmeStr);
                    URL serverUrl = new URL(url);

                    urlConnection = (HttpURLConnection) serverUrl.openConnection();

                    urlConnection.setRequestMethod("POST");

                    // setDoOutput must be set before getOutputStream, or writing the body fails.
                    urlConnection.setDoOutput(true);

                    urlConnection.setDoInput(true);
                    // Both timeouts are 20 seconds; a timeout throws into the catch block, which
                    // may switch to the backup host.
                    urlConnection.setConnectTimeout(20000);
                    urlConnection.setReadTimeout(20000);

                    outputStream = urlConnection.getOutputStream();
                    // After URL encoding the body is plain ASCII, so the default charset used by
                    // getBytes does not change the bytes.
                    outputStream.write(parmeStr.getBytes());
                    outputStream.flush();

                    // getResponseCode sends the request and waits for the status; only exactly 200
                    // is read, and any other status, such as 201 or 500, goes to onFail with a
                    // fixed message.
                    int nRC = urlConnection.getResponseCode();
                    if (nRC == 200) {
                        inputStream = urlConnection.getInputStream();
                        reader = new InputStreamReader(inputStream, "UTF-8");

                        StringWriter out = new StringWriter();
                        char[] buffer = new char[1024];
                        int len;
                        // Reads in chunks of up to 1024 chars until read stops returning a
                        // positive count.
                        while ((len = reader.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                            Thread.sleep(10);
                        }
                        String readData = out.getBuffer().toString();
                        LogUtil.d(readData);
                        DeviceInfo info = parser.parse(readData);
                        // The code field alone decides the outcome; on a nonzero code the server's
                        // msg is passed to onFail.
                        if (0 != info.getCode()) {
                            callback.onFail(info.getMsg());
                        } else {
                            callback.onSuccess(parser.parse(readData));
                        }
                    } else {
                        callback.onFail("接口请求失败");
                    }
                    urlConnection.disconnect();
                } catch (Exception e) {
                    // Only exceptions lead to the backup host; a non-200 status has already been
                    // reported through onFail and never reaches this branch.
                    if (isMainHost(url)) {
                        dealBackupUrl(url, parame, callback, parser);
                    } else {
                        callback.onErr(e.getMessage());
                    }
                    LogUtil.d(e.getMessage());
                } finally {
                    try {
                        // Runs on success and on failure, so both streams are closed in either
                        // case.
                        if (outputStream != null)
                            outputStream.close();
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }).start();
    }

    /**
     * 兼容处理备份点问题
     */
    private static void dealBackupUrl(String url, Map<String, String> parame, final Callback callback, DataBeanParser parser){
        try {
            // A malformed URL makes URI.create throw; that is caught and printed below, and then
            // no callback is made at all.
            URI src = URI.create(url);
            if (Config.HOST.equals(src.getHost())) {
                String target = src.getScheme() + "://" + Config.BACKUP + src.getPath();
                // Starts a fresh request on a new thread. If it fails, its host is BACKUP, so it
                // reports through onErr unless BACKUP equals HOST.
                request(target, parame, callback, parser);
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * True only when the URL parses and its host equals Config.HOST exactly; a URL that cannot be
     * parsed counts as not the main host.
     */
    private static boolean isMainHost(String url) {
        try {
            return Config.HOST.equals(URI.create(url).getHost());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * onSuccess receives the parsed result when the code is 0. onFail receives the server msg, or
     * a fixed text for a non-200 status. onErr receives the exception message after a failure on a
     * non-main host.
     */
    public interface Callback {

        <T> void onSuccess(T response);

        void onFail(String response);

        void onErr(String response);

    }

}
