/*
 * Runs one update check for the host app. The two-argument constructor captures the application
 * context, the app key and a weak reference to the current activity, registers the shared download
 * listener and starts a background ping. startUpdate then reads the installed version code and
 * sends an encoded GET request. The parsed UpdateInfo is compared with that version and the stored
 * skip list to decide whether to launch UpdateDialog. Results go out through the static
 * UpdateCallback and the InstallCallback. The constructor must run before startUpdate, which
 * relies on the context, appKey and channel set there.
 */
package com.dalsaria.update;

import com.dalsaria.library.utils.Utils;
import download.manager.core.DownloadManager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.update.b.HttpUtils;
import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.c.RequestConfig;
import com.dalsaria.update.util.AppContext;
import com.dalsaria.update.util.ApkInstaller;
import com.dalsaria.update.util.DataCodec;
import com.dalsaria.update.util.DebugLog;
import com.dalsaria.update.util.DownloadListener;
import com.dalsaria.update.util.TokenUtils;
import com.dalsaria.update.util.UpdateStatsReporter;
import com.dalsaria.update.view.UpdateDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Update {
    private static Update instance;
    //更新信息回调
    public static UpdateCallback updateCallback;
    //当前Activity的弱引用，防止内存泄露
    public Application context;
    public WeakReference<Activity> activity;
    /**
     * Holds this value until startUpdate reads the real installed version code. Until then, a
     * server code must exceed 9999 to count as newer.
     */
    private int versionCode = 9999;
    private String appKey = "";
    private InstallCallback installCallback;
    private boolean forceUpdate = false;
    /**
     * Replaced by the first non-empty line the background ping prints. It keeps its initial value
     * if ping printed nothing or failed.
     */
    public static String pingHost = "empty";
    public String channel = "";

    /**
     * 更新渠道，默认通过工具获得，如果需要自定义显示请采用此方法设置
     *
     * @param channel 渠道
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        // When no channel was set, reads it from ApkInstaller on first use and caches it in the
        // field.
        if (TextUtils.isEmpty(channel)) {
            channel = ApkInstaller.getUmengChannel(context);
        }
        return channel;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public interface UpdateCallback {
        public void whetherUpdate(boolean yes);

        public void onUpdateDialogShow();

        public void onUpdateDialogDismiss();
    }

    /**
     * 安装结果监听
     */

    public interface InstallCallback {
        public void installSucess();

        public void installFail();
    }

    public void setInstallLinsener(InstallCallback installCallback) {
        this.installCallback = installCallback;
    }


    /**
     * 设置更新回调方法
     */
    public void setUpdateLisener(UpdateCallback updateCallback) {
        // Stored in a static field, so the listener is shared across instances and survives a new
        // instance being built.
        Update.updateCallback = updateCallback;
    }

    private boolean systemApp;

    public static final String KEY_IS_SYSTEM_APP = "IS_SYSTEM_APP";

    /**
     * 是否打印日志
     */
    public void showLog(Boolean show) {
        DebugLog.setDebug(show);
    }

    //禁止调用默认构造方法
    private Update() {
    }

    public static Update getInstance() {
        if (instance == null) {
            // An instance made here through the private constructor has no context, activity or
            // app key until the two-argument constructor replaces it.
            instance = new Update();
        }
        return instance;
    }


    /**
     * Two shared threads: one ping task runs the command, then queues the reading of its output as
     * a second task.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * 构造方法
     *
     * @param activity 当前Activity
     * @param appKey   应用唯一标识
     */
    public Update(Activity activity, String appKey) {
        instance = this;
        // Keeps the application context rather than the activity, so the long-lived instance holds
        // no strong activity reference.
        context = activity.getApplication();
        this.appKey = appKey;
        this.activity = new WeakReference<>(activity);
        AppContext.init(context);
        DownloadManager.getInstance(context).register(DownloadListener.INSTANCE);

        // setChannel called after construction still overrides this, because startUpdate sends the
        // field's current value.
        channel = getChannel();

        // 预先检测主域名是否可以连通
        pingHost("update.service.example");
    }

    /**
     * 执行ping命令，记录输出结果
     *
     * @param host 目标主机
     */
    public void pingHost(final String host) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends a single echo request with a two-second deadline. The output is read,
                    // and the process destroyed, by a separate pool task.
                    Process process = Runtime.getRuntime().exec("ping -c 1 -w 2 " + host);
                    readPingOutput(process);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    private void readPingOutput(final Process process) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    BufferedReader successReader = null;
                    BufferedReader errorReader = null;
                    try {
                        StringBuilder result = new StringBuilder();
                        successReader = new BufferedReader(
                                new InputStreamReader(process.getInputStream()));
                        errorReader = new BufferedReader(
                                new InputStreamReader(process.getErrorStream()));
                        String line;
                        // Stores the first non-empty stdout line in pingHost and stops reading
                        // stdout there. The loop below then drains stderr.
                        while ((line = successReader.readLine()) != null) {
                            if (!TextUtils.isEmpty(line)) {
                                pingHost = line;
                                break;
                            } else {
                                result.append(line);
                            }
                        }
                        while ((line = errorReader.readLine()) != null) {
                            result.append(line);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    } finally {
                        closeQuietly(successReader);
                        closeQuietly(errorReader);
                        process.destroy();
                    }
                }
            });
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 开始更新
     *
     * @param force 如果之前点击过 "不再提示"，该版本的更新提示将被忽略，
     *              如果无论什么时候启动都需要显示更新提示，则传入force为true，"不再提示"将无效
     */

    public void startUpdate(boolean force) {
        // Kept for handleUpdateInfo, where true overrides the per-version skip list.
        forceUpdate = force;
        ApkInstaller.checkPermissions(context);
        ApkInstaller.checkProvider(context);

        versionCode = ApkInstaller.getVersionCode(context, context.getPackageName());
        requestUpdateInfo(appKey, String.valueOf(versionCode), channel);

        DebugLog.logDebug("SDK_INT:" + Build.VERSION.SDK_INT);
        DebugLog.logDebug("targetSdkVersion:" + context.getApplicationInfo().targetSdkVersion);
    }

    /**
     * 检测是否需要更新
     *
     * @param appKey      应用唯一标识
     * @param versionCode 当前版本号
     * @param channel     渠道
     */
    private void requestUpdateInfo(String appKey, String versionCode, String channel) {


        // Each value is encoded with DataCodec. If one encoding throws, the rest of this block is
        // skipped, but the request is still sent.
        Map<String, String> stringMap = new HashMap<>();
        try {
            stringMap.put("appkey", com.dalsaria.update.util.DataCodec.encode(appKey));
            stringMap.put("code", com.dalsaria.update.util.DataCodec.encode(versionCode));
            stringMap.put("channel", com.dalsaria.update.util.DataCodec.encode(channel));
            stringMap.put("sdkversion", com.dalsaria.update.util.DataCodec.encode("2.2.3"));
        } catch (Exception e) {
            DebugLog.logDebug(e.getMessage());
        }

        try {
            // Device fields sit in their own try, so a failure here does not drop the app fields
            // added above.
            String did = DeviceUtils.getDeviceIdByHardware(activity.get());
            stringMap.put("deviceEid", com.dalsaria.update.util.DataCodec.encode(did));
            stringMap.put("model", com.dalsaria.update.util.DataCodec.encode(Build.MODEL));
        } catch (Exception e) {
            DebugLog.logDebug(e.getMessage());
        }
        // The token input is the raw key, version and channel joined with nothing between them.
        // For example, key k, code 12 and channel c give k12c.
        stringMap.put("token", com.dalsaria.update.util.TokenUtils.generateToken(appKey + versionCode + channel));
        // The server root as "/": a Base64 value holding a slash must not end the host part.
        HttpUtils.sendGet(Utils.getMetaData("fixed_server") + "/", stringMap, new HttpUtils.HttpCallback() {
            @Override
            public <T> void onSuccess(T obj) {
                if (obj == null) {
                    if (updateCallback != null) {
                        updateCallback.whetherUpdate(false);
                    }
                    DebugLog.logDebug("更新信息为空");
                    return;
                }

                // Runs on the HttpUtils worker thread, so the dialog is started from a background
                // thread through the application context.
                handleUpdateInfo((UpdateInfo) obj);
            }

            @Override
            public void onError(String s) {
                DebugLog.logDebug("获取更新信息 err:" + s);
                if (updateCallback != null) {
                    updateCallback.whetherUpdate(false);
                }
            }

            @Override
            public void onResponse(String s) {
                DebugLog.logDebug("获取更新信息 response:" + s);
            }

            @Override
            public void onFailure(String s) {
                if (updateCallback != null) {
                    updateCallback.whetherUpdate(false);
                }
            }
        }, new RequestConfig());
    }

    private void handleUpdateInfo(UpdateInfo info) {
        com.dalsaria.update.util.UpdateStatsReporter.reportAppStats(context, info, 0, false);


        SharedPreferences sharedPreferences = context.getSharedPreferences("isSkip", Activity.MODE_PRIVATE);
        // Skipped versions are matched as comma-delimited entries. With skip ",12", the test below
        // finds ",12," inside ",12,", so version 12 counts as skipped and version 1 does not.
        String skip = sharedPreferences.getString("skip", "");


        com.dalsaria.update.util.DebugLog.logDebug("onClick", "toUpadteDialog" + skip);
        // A newer server version flagged Yes with an empty skip list always shows the dialog. A
        // non-numeric server version code makes parseInt throw NumberFormatException.
        if (Integer.parseInt(info.getVersionCode()) > versionCode && "Yes".equals(info.getIsUpdate()) && skip.length() == 0) {
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            Intent intent = new Intent(context, UpdateDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("apkMessage", info);
            bundle.putBoolean(KEY_IS_SYSTEM_APP, systemApp);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (updateCallback != null)
                updateCallback.whetherUpdate(true);
        } else if (Integer.parseInt(info.getVersionCode()) > versionCode && "Yes".equals(info.getIsUpdate()) && (!(skip + ",").contains("," + info.getVersionCode() + ",") || forceUpdate)) {
            // Reached when the skip list is non-empty. The dialog still shows if this version is
            // absent from the list or if force was passed as true.
            Intent intent = new Intent(context, UpdateDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("apkMessage", info);
            bundle.putBoolean(KEY_IS_SYSTEM_APP, systemApp);

            intent.putExtras(bundle);
            context.startActivity(intent);
            if (updateCallback != null)
                updateCallback.whetherUpdate(true);
        } else {
            // Covers a server version that is not newer, an update not flagged Yes, or a skipped
            // version without force.
            if (updateCallback != null)
                updateCallback.whetherUpdate(false);
        }
    }

    public void dismissUpdateDialog() {
        try {
            // Closes only the UpdateDialog instances that were pushed onto ActivityStack.
            ActivityStack.getInstance().finishActivities(UpdateDialog.class);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }


    public void exit() {
        if (getActivity() != null) {
            getActivity().finish();
        }
        // Ends the whole process after finishing the captured activity, if it still exists.
        System.exit(0);
    }

    public void installSucess() {
        if (installCallback != null)
            installCallback.installSucess();
    }

    public void installFail() {
        if (installCallback != null)
            installCallback.installFail();
    }

    public Activity getActivity() {
        // Returns null once the activity has been collected. Requires the two-argument constructor
        // to have run, since the reference field is otherwise null.
        if (activity.get() != null) {
            return activity.get();
        }
        return null;
    }

}
