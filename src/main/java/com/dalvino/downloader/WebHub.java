/*
 * Fetches app download metadata and server hosts over HTTP with OkHttp, and posts download
 * reports. Each entry point builds query or form parameters from the shared DownloadConfig
 * singleton, sends an asynchronous request, and answers through an OnWebListener on OkHttp's
 * callback thread. On a network failure or an unusable reply, a request is sent again against a
 * backup host. App and report requests swap DownloadConfig's custom URL for its reserve URL, while
 * the host lookup swaps MAIN_DOMAIN for RESERVE_DOMAIN. The host lookup saves the custom and
 * reserve URLs into DownloadConfig, and reportDownApp waits for them before it sends anything.
 */
package com.dalvino.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.edeviceid.DeviceUtils;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadTaskEntry;
import com.dalvino.downloader.utilities.AppInfoUtil;
import com.dalvino.downloader.utilities.CommonDESUtils;
import com.dalvino.downloader.utilities.FileUtilities;
import com.dalsaria.edeviceid.AresMD5Util;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WebHub {

    /**
     * Supplied by the caller and used for every request this class sends; it is only assigned in
     * the constructor.
     */
    private OkHttpClient client;

    WebHub(OkHttpClient client) {
        this.client = client;
    }


    /**
     * appIds is passed to appendParams as the base URL, so it receives the default parameters as
     * its query string. The tasks decide which returned apps are kept.
     */
    void requestApp(Context context, String appIds, OnWebListener<List<DownloadEntry>> onWebListener, DownloadTaskEntry... tasks) {
        Map<String, String> params = new HashMap<>();
        makeDefaultParams(params);
        loadApp(context, appendParams(appIds, params), onWebListener, tasks);
    }

    /**
     * Fetches a JSON array whose elements are each DES-encrypted JSON objects and decrypts every
     * one. It builds a DownloadEntry only for apps whose appid matches a given task's id. The
     * listener gets the matched list, or a failure when nothing matched.
     */
    private void loadApp(Context context, String url,
                         OnWebListener<List<DownloadEntry>> onWebListener, DownloadTaskEntry... downloadTaskEntries) {
        Request request = new Request.Builder().url(url)
                .get()
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call e, IOException e1) {
                //备用域名请求数据
                if (url.contains(DownloadConfig.getConfig().getCustomUrl())) {
                    loadApp(context, url.replace(DownloadConfig.getConfig().getCustomUrl(), DownloadConfig.getConfig().getCustomReserveUrl()), onWebListener, downloadTaskEntries);
                } else {
                    onWebListener.onFail(e1.getMessage());
                }
                ThrowableExtension.printStackTrace(e1);
            }

            @Override
            public void onResponse(Call e, Response response) throws IOException {
                // The whole body is read as one string and must be a JSON array of encrypted
                // strings.
                String json = response.body().string();
                List<DownloadEntry> entries = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is decrypted on its own before parsing, but a decrypt or
                        // parse error in any one element abandons the whole batch in the catch
                        // below.
                        String jsonStr = CommonDESUtils.decryptDES(jsonArray.getString(i));
                        JSONObject obj = new JSONObject(jsonStr);
                        String appId = obj.getString("appid");
                        // For example, with tasks of ids 5 and 9 and returned appids "9" and "12",
                        // only "9" yields an entry. The break stops at the first matching task. A
                        // non-numeric appid makes parseInt throw into the catch.
                        for (DownloadTaskEntry downloadTaskEntry : downloadTaskEntries) {
                            if (downloadTaskEntry.getId() == Integer.parseInt(appId)) {//直接请求appid
                                File file = downloadTaskEntry.getFile();
                                // The task's own file takes priority; otherwise FileUtilities
                                // derives a download file from the download URL.
                                if (file == null) {
                                    file = FileUtilities.getDownloadFile(
                                            obj.getString("dburl"), context);
                                }
                                // The stored path is canonicalized; getCanonicalPath may throw
                                // IOException, which the catch also handles.
                                entries.add(new DownloadEntry(obj.getString("appid"),
                                        obj.getString("dburl"),
                                        obj.getString("apptitle"),
                                        obj.getString("appico"),
                                        obj.getString("packname"),
                                        obj.getString("md5v"),
                                        obj.getInt("content_length"),
                                        obj.getString("reurl"),
                                        obj.getString("reurl2"),
                                        file.getCanonicalPath()));
                                break;
                            }
                        }
                    }
                    // Empty when the array had no elements or none of their appids matched a task
                    // id.
                    if (entries.isEmpty()) {
                        onWebListener.onFail("request data empty!");
                    } else {
                        onWebListener.onSuccess(entries);
                    }
                } catch (Exception e1) {
                    //备用域名请求数据
                    if (url.contains(DownloadConfig.getConfig().getCustomUrl())) {
                        loadApp(context, url.replace(DownloadConfig.getConfig().getCustomUrl(), DownloadConfig.getConfig().getCustomReserveUrl()), onWebListener, downloadTaskEntries);
                    } else {
                        onWebListener.onFail("data Parse Error");
                        ThrowableExtension.printStackTrace(e1);
                    }
                }
            }
        });


    }

    /**
     * Looks up the custom and reserve hosts from a fixed endpoint with the default parameters
     * appended. It hands the main one to the listener.
     */
    void requestDomain(OnWebListener<String> onWebListener) {
        Map<String, String> params = new HashMap<>();
        makeDefaultParams(params);
        String domain = "http://down.appstore.example/dbapinew/viewdomain.php";
        domain = appendParams(domain, params);
        requestDomain(domain, onWebListener);
    }

    /**
     * Failures, unparsable replies and replies with both URLs empty are retried with MAIN_DOMAIN
     * replaced by RESERVE_DOMAIN when the URL contains it.
     */
    private void requestDomain(String url, OnWebListener<String> onWebListener) {
        Request request = new Request.Builder().url(url)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call e, IOException e1) {
                if (url.contains(DownloadConfig.MAIN_DOMAIN)) {
                    requestDomain(url.replace(DownloadConfig.MAIN_DOMAIN, DownloadConfig.RESERVE_DOMAIN), onWebListener);
                } else {
                    onWebListener.onFail(e1.getMessage());
                }
                ThrowableExtension.printStackTrace(e1);
            }

            @Override
            public void onResponse(Call e, Response response) throws IOException {
                String json = response.body().string();
                try {
                    JSONObject obj = new JSONObject(json);

                    String baseUrl = obj.getString("url");
                    String baseReserveUrl = obj.getString("urlbk");
                    //保存主域名和备用域名
                    DownloadConfig.getConfig().setCustomUrl(baseUrl);
                    // Both hosts are saved before the emptiness check below, so an all-empty reply
                    // still replaces any hosts saved earlier.
                    DownloadConfig.getConfig().setCustomReserveUrl(baseReserveUrl);

                    // Only both empty counts as failure; a reply with just urlbk set succeeds and
                    // passes an empty baseUrl. A missing key makes getString throw into the
                    // JSONException branch.
                    if (TextUtils.isEmpty(baseUrl) && TextUtils.isEmpty(baseReserveUrl)) {
                        if (url.contains(DownloadConfig.MAIN_DOMAIN)) {
                            requestDomain(url.replace(DownloadConfig.MAIN_DOMAIN, DownloadConfig.RESERVE_DOMAIN), onWebListener);
                        } else {
                            onWebListener.onFail("request url fail");
                        }
                    } else {
                        onWebListener.onSuccess(baseUrl);
                    }
                } catch (JSONException e1) {
                    ThrowableExtension.printStackTrace(e1);
                    if (url.contains(DownloadConfig.MAIN_DOMAIN)) {
                        requestDomain(url.replace(DownloadConfig.MAIN_DOMAIN, DownloadConfig.RESERVE_DOMAIN), onWebListener);
                    } else {
                        onWebListener.onFail("parse url fail");
                    }
                }
            }
        });
    }

    /**
     * Receives each request's outcome on OkHttp's background callback thread, not on the caller's
     * thread.
     */
    interface OnWebListener<T> {
        void onSuccess(T result);

        void onFail(String reason);
    }

    /**
     * Fills the query parameters shared by the app and host requests from DownloadConfig.
     * appendParams later drops any whose value is empty.
     */
    private void makeDefaultParams(Map<String,String> params){
        params.put("model", DownloadConfig.getConfig().getModel());
        params.put("trans", DownloadConfig.getConfig().getTrans());
        params.put("vcode", DownloadConfig.getConfig().getVcode());
        params.put("chanel", DownloadConfig.getConfig().getChanel());
        params.put("sdkinfo", DownloadConfig.getConfig().getSdkinfo());
        params.put("vname", DownloadConfig.getConfig().getVname());
        params.put("packagename", DownloadConfig.getConfig().getPackageName());
    }


    /**
     * 仅做上报记录
     */
    public void reportDownApp(final DownloadEntry entry) {
        // Every form value is DES-encrypted. chkey is an MD5 of the timestamp joined with a fixed
        // suffix and is sent together with that timestamp as mtime. A null entry sends nothing.
        if (entry == null) {
            return;
        }
        final FormBody.Builder builder = new FormBody.Builder();
        // Read once so that mtime and chkey are built from the same timestamp.
        String mtimme = Long.toString(System.currentTimeMillis());
        Map<String, String> parms = new HashMap<>();
        // If any lookup or encryption throws, the remaining puts are skipped and the report goes
        // out with only the fields added so far.
        try {
            parms.put("appid", CommonDESUtils.encryptDES(entry.id));
            // "1" when the entry's package is already installed on this device, "0" otherwise.
            parms.put("gengxin", CommonDESUtils.encryptDES(AppInfoUtil.isAppInstalled(DownloadConfig.context, entry.packName) ? "1" : "0"));
            parms.put("chanel", CommonDESUtils.encryptDES(DownloadConfig.getConfig().getChanel()));
            parms.put("mtime", CommonDESUtils.encryptDES(mtimme));
            parms.put("chkey", CommonDESUtils.encryptDES(AresMD5Util.getInstance().md5(mtimme + "CHKEY_SALT_PLACEHOLDER")));
            parms.put("model", CommonDESUtils.encryptDES(DownloadConfig.getConfig().getModel()));
            parms.put("packagename", CommonDESUtils.encryptDES(DownloadConfig.getConfig().getPackageName()));
            parms.put("sdkinfo", CommonDESUtils.encryptDES(DownloadConfig.getConfig().getSdkinfo()));
            parms.put("trans", CommonDESUtils.encryptDES(DownloadConfig.getConfig().getTrans()));
            parms.put("vcode", CommonDESUtils.encryptDES(DownloadConfig.getConfig().getVcode()));
            parms.put("vname", CommonDESUtils.encryptDES(DownloadConfig.getConfig().getVname()));
            parms.put("type", CommonDESUtils.encryptDES("2"));
            parms.put("devid", CommonDESUtils.encryptDES(AppInfoUtil.generateDeviceId(DownloadConfig.context)));
            parms.put("dbid", CommonDESUtils.encryptDES(DeviceUtils.getDeviceIdByHardware(DownloadConfig.context)));
        } catch (Exception e) {
        }
        for (String key : parms.keySet()) {
            String value = parms.get(key);
            /**
             * value为空时用空字符串代替
             */
            if (value == null) {
                value = "";
            }
            builder.add(key, value);
        }
        // A report needs the custom host, so with none saved yet the host lookup runs first and
        // the report URL is read only in its success callback. A failed lookup drops the report
        // without notice.
        if (TextUtils.isEmpty(DownloadConfig.getConfig().getCustomUrl())) {//还没获得备用域名
            requestDomain(
                    new OnWebListener<String>() {
                        @Override
                        public void onSuccess(String result) {//获得域名后上报
                            reportDown(DownloadConfig.getConfig().getReportDownUrl(), builder.build());
                        }

                        @Override
                        public void onFail(String reason) {


                        }
                    }
            );
        } else {//已获得域名，直接上报
            reportDown(DownloadConfig.getConfig().getReportDownUrl(), builder.build());
        }


    }


    /**
     * Posts the form, and the outcome is not passed to any caller. On a network failure or a reply
     * not starting with "ok", it re-posts the same body to the reserve host when the URL contains
     * the saved custom host.
     */
    private void reportDown(String url, final RequestBody body) {
        final Request request = new Request.Builder().url(url)
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call e, IOException e1) {
                //如果有备用域名走备用域名
                ThrowableExtension.printStackTrace(e1);
                // The emptiness check is needed because every string contains "", so an empty
                // custom host would otherwise match any URL.
                if (!TextUtils.isEmpty(DownloadConfig.getConfig().getCustomUrl()) && url.contains(DownloadConfig.getConfig().getCustomUrl())) {
                    reportDown(url.replace(DownloadConfig.getConfig().getCustomUrl(), DownloadConfig.getConfig().getCustomReserveUrl()), body);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                //返回信息以ok开头表示正常
                if (TextUtils.isEmpty(string) || !string.startsWith("ok")) {
                    //如果有备用域名走备用域名
                    if (!TextUtils.isEmpty(DownloadConfig.getConfig().getCustomUrl()) && url.contains(DownloadConfig.getConfig().getCustomUrl())) {
                        reportDown(url.replace(DownloadConfig.getConfig().getCustomUrl(), DownloadConfig.getConfig().getCustomReserveUrl()), body);
                    }
                }
            }
        });


    }


    private static String appendParams(String url, Map<String, String> params) {
        url = url + (url.contains("?") ? "&" : "?");
        StringBuilder builder = new StringBuilder(url);
        // HashMap iteration order is unspecified, so parameter order in the URL may vary.
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                // A key named md5 contributes its raw value with no key name and no encoding; the
                // defaults from makeDefaultParams never include it.
                if (key.equals(
                        "md5")) {
                    builder.append(params.get(key));//md5没有键名，直接拼接值
                    builder.append("&");
                } else {
                    if (!TextUtils.isEmpty(params.get(key))) {

                    builder.append(key);
                    builder.append("=");
                    // Uses the platform-charset overload, so spaces become "+" and reserved
                    // characters are percent-escaped.
                    builder.append(URLEncoder.encode(params.get(key)));
                    builder.append("&");
                    }
                }
            }
        }
        // Removes either the loop's trailing "&" or, when nothing was appended, the "?" or "&"
        // added above, so an empty map returns the URL unchanged.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }
}
