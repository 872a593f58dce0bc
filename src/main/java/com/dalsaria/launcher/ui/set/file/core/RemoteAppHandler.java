/*
 * Handles requests that ask the device to fetch and install an app. handle decodes the
 * form-encoded body into a RemoteSendAppBean through parseBean, asks DownloadFileLocator for the
 * app's local status, and answers with a JSON body holding status and appstatus. It then installs
 * a package that is already downloaded, or registers a DataWatcher and queues a download with
 * DownloadManager; the watcher forwards progress to the listener and installs when the download
 * completes. statusJson is one object reused for every request, and the watchers kept in observers
 * are detached by unregister.
 */
package com.dalsaria.launcher.ui.set.file.core;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.impl.InstallHelper;
import com.dalsaria.tvlauncher.bean.RemoteSendAppBean;
import com.dalsaria.tvlauncher.util.DownloadFileLocator;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.UnsupportedCharsetException;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteAppHandler implements HttpRequestHandler {

    /**
     * Held through a SoftReference, so the collector may clear the list under memory pressure;
     * every use checks get() for null.
     */
    private SoftReference<ArrayList<DataWatcher>> observers;

    /**
     * Time in ms of the last DownloadManager.add, used to drop repeat adds within 500 ms.
     */
    private long lastAddTime;
    private JSONObject statusJson;
    private Application application;
    private FileUploadListener listener;
    private boolean uploadFailed;

    public RemoteAppHandler(Application application) {
        lastAddTime = 0;
        observers = new SoftReference<>(new ArrayList<DataWatcher>());
        this.application = application;
        statusJson = new JSONObject();
    }

    public void setListener(FileUploadListener listener) {
        this.listener = listener;
    }

    /**
     * Removes every watcher still tracked and drops the listener, so later download events no
     * longer reach the UI.
     */
    public void unregister() {
        // 取消下载观察者
        if (observers != null) {
            ArrayList<DataWatcher> dataWatchers = observers.get();
            if (dataWatchers != null) {
                for (DataWatcher watcher : dataWatchers) {
                    DownloadManager.getInstance(application).removeObserver(watcher);
                }
            }
        }
        listener = null;

    }

    @Override
    public void handle(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext)
    {
        RemoteSendAppBean bean = parseBean(httpRequest);
        DownloadFileLocator.AppStatus appStatus = DownloadFileLocator.AppStatus.AppStatus_downloadTask_idle;
        DownloadEntry downloadEntry = null;
        if (bean != null) {
            downloadEntry = new DownloadEntry(bean.getAppid(), bean.getUrl(), bean.getTitle()
                    , bean.getAppico(), bean.getPackname(), bean.getMd5v(), 0, bean.getReurl(), bean.getReurl2());
            // 本地APP管理器判断状态
            appStatus = DownloadFileLocator.getInstance().getAppStatus(ZMApplication.instance, downloadEntry);
            // True only when storing the status in statusJson threw.
            uploadFailed = recordAppStatus(appStatus);
        } else {
            uploadFailed = true;
            // Removing the key keeps an appstatus from an earlier request out of this failure
            // reply.
            statusJson.remove("appstatus");
        }
        {
            // 返回下载状态
            try {
                // The outcome travels inside the JSON body as 200 or 400; this handler does not
                // set the HTTP status line.
                statusJson.put("status", uploadFailed ? 400 : 200);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                try {
                    statusJson.put("status", 500);
                } catch (JSONException e1) {
                    ThrowableExtension.printStackTrace(e1);
                }
            }
            StringEntity stringEntity = null;
            try {
                stringEntity = new StringEntity(statusJson.toString(), "utf-8");
            } catch (UnsupportedCharsetException e) {
                ThrowableExtension.printStackTrace(e);
            }
            httpResponse.setEntity(stringEntity);
        }
        if (bean != null) {
            boolean need_down_or_update = false;
            // A downloaded package is installed at once; the listed pending states start a
            // download, and statuses not named here take neither action.
            switch (appStatus) {
                case AppStatus_downloadTask_downloaded:
                    // 安装已经下载好的安装包
                    File file = DownloadManager.getInstance(application).getDownloadFile(downloadEntry.url);
                    InstallHelper.installApp(file, downloadEntry.packName);
                    break;
                case AppStatus_need_download:
                case AppStatus_need_update:
                case AppStatus_downloadTask_idle:
                case AppStatus_downloadTask_cancel:
                case AppStatus_unknow:
                case AppStatus_downloadTask_connecting:
                    need_down_or_update = true;
                    break;
            }
            if (need_down_or_update) {
                final DownloadEntry finalEntry = downloadEntry;
                DataWatcher dataWatcher = new DataWatcher() {
                    @Override
                    public void notifyUpdate(DownloadEntry entry) {
                        // Events for any other URL are ignored, so several watchers can share the
                        // manager.
                        if (!finalEntry.url.equals(entry.url)) {
                            return;
                        }
                        switch (entry.status) {
                            // On completion the watcher removes itself before installing, so later
                            // events for this URL do not install again.
                            case completed:
                                Log.d("RemoteAppOnClickHandler", "onCompelte");
                                if (listener != null) {
                                    listener.onProgress(100, 100);
                                }
                                DownloadManager.getInstance(application).removeObserver(this);
                                // 安装下载好的安装包
                                InstallHelper.installApp(DownloadManager.getInstance(application).getDownloadFile(entry.url), entry.packName);
                                break;
                            case cancelled:
                            case resumed:
                            case idle:
                            case error:
                            case paused:
                            // These states, resumed and idle included, count as failure: a toast
                            // is shown and the watcher stops listening.
                            case pauseding: {
                                Toast.makeText(application, "上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                DownloadManager.getInstance(application).removeObserver(this);
                            }
                            break;
                            case downloading:
                                if (listener != null) {
                                    listener.onProgress((long) entry.progress, 0);
                                }
                                break;
                        }
                    }
                };
                // The watcher is registered before the throttle check, so a repeat request within
                // 500 ms still adds a watcher but does not queue the entry again.
                DownloadManager.getInstance(application).addObserver(dataWatcher);
                if (observers != null && observers.get() != null) {
                    observers.get().add(dataWatcher);
                }
                if (System.currentTimeMillis() - lastAddTime > 500) {// 防止短时间多次触发下载
                    Log.e("downloader", "RemoteAppOnClickHandler-adding:" + finalEntry.toString());
                    lastAddTime = System.currentTimeMillis();
                    DownloadManager.getInstance(application).add(finalEntry);
                }
            }
        }
    }

    private boolean recordAppStatus(DownloadFileLocator.AppStatus appStatus) {
        boolean meetError = false;
        try {
            // Stores the enum's ordinal, so the reply's number depends on the order of the
            // AppStatus constants.
            statusJson.put("appstatus", appStatus.ordinal());
        } catch (JSONException e) {
            meetError = true;
        }
        return meetError;
    }

    private RemoteSendAppBean parseBean(HttpRequest httpRequest) {
        try {
            // A request without a body cannot be cast here; that exception, like every other
            // failure below, yields null.
            InputStream inputStream = ((HttpEntityEnclosingRequest) httpRequest).getEntity().getContent();
            InputStreamReader reader = new InputStreamReader(inputStream, "utf-8");
            StringWriter writer = new StringWriter();
            int cnt;
            char[] cbuffer = new char[1024];
            while ((cnt = reader.read(cbuffer)) > 0) {
                writer.write(cbuffer, 0, cnt);
                Thread.sleep(10);
            }

            String text = writer.getBuffer().toString();
            // Parses a form-encoded body: "appid=7&title=A+B" gives {"appid":"7","title":"A B"}.
            // The limit of 2 keeps any '=' inside a value, while a pair with no '=' or an empty
            // body throws and so returns null.
            String[] keyValuePairs = text.split("&");
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < keyValuePairs.length; i++) {
                String[] keyValue = keyValuePairs[i].split("=", 2);
                jsonObject.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
            // Gson fills the bean from JSON keys matching its field names, and every value arrives
            // as a string.
            return new Gson().fromJson(jsonObject.toString(), RemoteSendAppBean.class);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

}
