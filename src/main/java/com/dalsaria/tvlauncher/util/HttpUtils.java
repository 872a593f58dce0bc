/*
 * Sends a POST on a background thread with a timestamp, check key and version code appended to the
 * body, and passes the response text to a callback, or null once every retry has failed. A failed
 * attempt flips a shared volatile flag that chooses between the primary and the backup host, waits
 * five seconds and calls post again with one fewer try, so later requests from any caller go to
 * the host that did not just fail.
 */
package com.dalsaria.tvlauncher.util;

import android.content.pm.PackageInfo;

import com.dalsaria.ZMApplication;
import com.dalsaria.library.utils.codec.Encoder;
import com.dalsaria.xfunc.function.Consumer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * True while requests use the URL as given, false while the primary host name is swapped for
     * the backup one.
     */
    private static volatile boolean useDefaultHost = true;

    public static void post(final String url, final String data, final Consumer<Object> callBack) {
        // A count of 3 allows four attempts: the first, then retries with counts 2, 1 and 0.
        post(url, data, callBack, 3);
    }

    public static void post(final String url, final String data, final Consumer<Object> callBack, final int tryCount) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                InputStream in = null;
                // Snapshot of the host choice for this attempt, compared on failure so that
                // concurrent failures flip the flag only once.
                final boolean usedDefaultHost = useDefaultHost;
                try {

                    String finalUlr = usedDefaultHost ? url : url.replace("down.primary.example", "down.backup.example");

                    URL cUrl;
                    cUrl = new URL(finalUlr);
                    HttpURLConnection conn;

                    conn = (HttpURLConnection) cUrl.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(1000);
                    String sendData = null;
                    // If buildRequestParams returns null and data is null, no body is written at
                    // all.
                    if (data == null) {
                        sendData = buildRequestParams();
                    } else {
                        sendData = data + "&" + buildRequestParams();
                    }
                    if (sendData != null) {
                        OutputStream os = conn.getOutputStream();
                        byte[] byData = sendData.getBytes();
                        os.write(byData);
                        os.flush();
                        // 最后关闭流。
                        try {
                            os.close();
                        } catch (Exception e) {
                        }
                    }
                    in = conn.getInputStream();

                    InputStreamReader reader;
                    reader = new InputStreamReader(in,
                            "UTF-8");
                    StringWriter sw = new StringWriter();

                    int bufferSize = 1024;
                    char[] buffer = new char[bufferSize];
                    int numCharsRead;
                    while ((numCharsRead = reader.read(buffer)) > 0) {
                        sw.write(buffer, 0, numCharsRead);
                        Thread.sleep(10);
                    }
                    StringBuffer sb = sw.getBuffer();
                    String result = sb.toString();
                    // The callback runs on this worker thread, not on the thread that called post.
                    if (callBack != null)
                        callBack.call(result);
                } catch (Exception e) {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e2) {
                        }
                    }
                    // Switch to the other host before retrying
                    synchronized (HttpUtils.class) {
                        // Only the first failing thread after a switch flips the flag; without
                        // this check two failures on the primary host would switch it straight
                        // back.
                        if (useDefaultHost == usedDefaultHost) {
                            useDefaultHost = !usedDefaultHost;
                        }
                    }

                    try {
                        if (tryCount > 0) {
                            // The retry starts its own thread, so this one just sleeps five
                            // seconds and exits.
                            Thread.sleep(5000);
                            post(url, data, callBack, tryCount - 1);
                        } else {
                            if (callBack != null) {
                                callBack.call(null);
                            }
                        }
                    } catch (Exception e1) {
                        ThrowableExtension.printStackTrace(e1);
                    }
                    return;
                }
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    public static int getVersionCode() {
        try {
            PackageInfo packageInfo = ZMApplication.instance.getPackageManager().getPackageInfo(ZMApplication.instance.getPackageName(), 0);

            return packageInfo.versionCode;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }

    }

    private static String KEY_TAIL = "CHKEY_SALT_PLACEHOLDER";

    /**
     * Returns "mtime=<ms>&chkey=...&vcode=...", where chkey encodes the same timestamp with
     * KEY_TAIL appended, or null if encoding the version code throws.
     */
    public static String buildRequestParams() {
        String ts = Long.toString(System.currentTimeMillis());
        String chkey = Encoder.encode(ts + KEY_TAIL);
        try {
            return "mtime=" + ts + "&chkey=" + chkey + "&vcode=" + Encoder.encode(Long.toString(getVersionCode()));
        } catch (Exception e) {
            return null;
        }
    }

}
