/*
 * Sends form-style HTTP GET and POST requests off the calling thread and passes the UTF-8 body of
 * a 200 response to an HttpCallback. post and get both go through request, which builds a query
 * string or form body from the parameter map. On a non-200 code or any exception, request hands
 * the same arguments to redirectRequest, which reissues the call once against a fallback host when
 * the first host is the primary one. queryDownloadUrl gathers device and app details and performs
 * the download-URL lookup through get.
 */
package com.dalsaria.msg.push.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.msg.push.manager.DBPushManager;
import com.dalsaria.msg.push.util.DebugLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpClient {

    private static HttpClient instance;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Reads the stream in 1 KB chunks until read returns -1, then closes it, so the connection's
     * input stream cannot be read again afterwards.
     */
    private static byte[] readInputStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buf)) != -1) {
            bout.write(buf, 0, len);
        }
        byte[] data = bout.toByteArray();
        bout.close();
        inputStream.close();
        return data;
    }

    public void post(String url, Map<String, String> params, final HttpCallback httpCallback) {
        request(url, "POST", params, httpCallback);
    }

    public void get(String url, Map<String, String> params, final HttpCallback httpCallback) {
        request(url, "GET", params, httpCallback);
    }

    /**
     * Each call starts a new, unpooled thread. httpCallback is invoked only after a 200 response,
     * so a failure that finds no fallback never reaches the caller.
     */
    private void request(final String url, final String method, final Map<String, String> params, final HttpCallback httpCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String newUrl = url;
                    if (method.equals("GET")) {
                        //get请求的参数跟在url后面
                        String p = "?";
                        String args = "";
                        // The first pair gets no separator and later pairs get &, so {a=1, b=2}
                        // yields ?a=1&b=2 in HashMap iteration order. Values are appended
                        // unencoded, and an empty map leaves a trailing ?.
                        for (Map.Entry<String, String> param : params.entrySet()) {
                            p += args + param.getKey() + "=" + param.getValue();
                            args = "&";
                        }
                        newUrl = url + p;
                        DebugLog.d("test", "请求链接:" + newUrl);
                    }
                    //创建url对象
                    URL geturl = new URL(newUrl);
                    //打开url连接
                    conn = (HttpURLConnection) geturl.openConnection();
                    conn.setDoOutput(method.equals("POST"));
                    conn.setDoInput(true);
                    conn.setRequestMethod(method);
                    conn.setUseCaches(false);
                    //配置请求内容的类型
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.connect();
                    if (method.equals("POST")) {
                        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                        //请求的参数
                        String p = "";
                        // Every pair gets a leading & and a UTF-8 encoded value, and substring(1)
                        // then drops the first &. An empty map leaves p empty, so substring throws
                        // and the catch branch takes over.
                        for (Map.Entry<String, String> param : params.entrySet()) {
                            p += "&" + param.getKey() + "=" + URLEncoder.encode(param.getValue(), "utf-8");
                        }
                        Log.d("postMessageInfo", getClass().getName() + "-----------------" + p.substring(1, p.length()));
                        out.write(p.substring(1, p.length()).getBytes());
                        //刷新并关闭此流
                        out.flush();
                        out.close();
                    }
                    // Any code other than 200, including other 2xx codes, counts as a failure.
                    if (conn.getResponseCode() == 200) {
                        //获取连接器返回的信息
                        InputStream input = conn.getInputStream();
                        //将字节流数据转换为字符串型数据
                        String result = new String(readInputStream(input), "utf-8");
                        DebugLog.d("test", "请求结果:" + result);
                        if (httpCallback != null) {
                            //回调方法
                            httpCallback.onSuccess(result);
                        }
                    } else {
                        //连接失败，尝试备用地址
                        Log.e("test", "返回错误code：" + conn.getResponseCode());
                        redirectRequest(url, method, params, httpCallback);
                    }
                } catch (Exception e) {
                    //连接失败，尝试备用地址
                    redirectRequest(url, method, params, httpCallback);
                    Log.e("test", getClass().getName() + "----------------exception: " + e.getMessage());
                    ThrowableExtension.printStackTrace(e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private void redirectRequest(final String url, final String method, final Map<String, String> params, final HttpCallback httpCallback) {
        try {
            URI oldUri = URI.create(url);
            String oldHost = oldUri.getHost();
            // Only the primary host is redirected. The rebuilt URL keeps the scheme and path but
            // drops any port, query and fragment; GET parameters are added again by request. The
            // fallback host never matches here, so the chain stops after one hop, and request
            // returns at once on a new thread.
            if ("primary.example".equals(oldHost)) {
                String newUrl = oldUri.getScheme() + "://fallback.example" + oldUri.getPath();
                request(newUrl, method, params, httpCallback);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Callers supply only id and appId. The other fields come from the device and from
     * DBPushManager, which must already be initialized so that get() returns a manager with a
     * context.
     */
    public void queryDownloadUrl(String id,String appId, HttpCallback httpCallback) {
        Context context = DBPushManager.get().getApplicationContext();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("appid", appId);
        // These values are encoded here because the GET branch of request appends values as
        // they are. URLEncoder.encode(String) uses the platform default charset.
        params.put("model", URLEncoder.encode(DeviceUtils.getDeviceName()));
        params.put("brand", URLEncoder.encode(DeviceUtils.getDeviceBrand()));
        params.put("manufacturer", URLEncoder.encode(android.os.Build.MANUFACTURER));
        params.put("channel", URLEncoder.encode(DBPushManager.get().getChannel()));
        params.put("packagename", context.getPackageName());
        params.put("versioninfo", URLEncoder.encode(getVersionName(context, context.getPackageName())));
        params.put("sdkversion", "1.5.5-SNAPSHOT");
        params.put("androidver", String.valueOf(android.os.Build.VERSION.SDK));
        get("https://primary.example/v3/public/downurl", params, httpCallback);
    }

    /**
     * Returns the package's versionName, or an empty string if the lookup throws, for example when
     * the package is not installed.
     */
    public String getVersionName(Context mContext, String packName) {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packName, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    /**
     * 请求回调方法
     */
    public interface HttpCallback {
        void onSuccess(String result);
    }
}
