/*
 * Static helpers that decide whether to reconnect to Wi-Fi automatically, match scan results
 * against stored passwords or system network configurations, start a connection with a timeout and
 * store the outcome in the key-value store. autoConnectWifi runs a chain of guards, asks for
 * location permission, scans, converts each ScanResult with toWifiInfo and hands the list to
 * tryAutoConnect, which uses findMatchingWifi and then connectWifi. Two pieces of state are
 * shared. The key-value store holds passwords under their SSID plus the last SSID, BSSID and
 * password written by saveWifiInfo. The settings-store tip flag decides whether an offline device
 * may auto-connect. WifiListPresenter reuses toWifiInfo, findMatchingWifi, connectWifi,
 * saveWifiInfo and isWifiNetworkAvailable.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.impl.PermissionHelper;
import com.dalsaria.launcher.util.wifimanager.WifiHelper;
import com.dalsaria.launcher.util.wifimanager.wifiScan.WifiScanListener;
import com.dalsaria.launcher.widget.toast.AppCleanNotifier;
import com.dalsaria.library.activityresult.ActivityResultHelper;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.tvlauncher.BuildConfig;
import com.dalsaria.xfunc.function.BiConsumer;
import com.dalsaria.xfunc.function.Consumer;
import com.dalsaria.xlog.XLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WifiConnectUtils {

    public static final String TAG = WifiConnectUtils.class.getName();

    /**
     * Collapses the two permission outcomes into one Boolean: true from the granted branch and
     * false from the denied branch, so callers branch on a single value.
     */
    public static void requestLocationPermission(Context context, Consumer<Boolean> callback) {
        PermissionHelper.requestPermissions(context, () -> {
            callback.call(true);
        }, () -> {
            callback.call(false);
        }, new String[]{"android.permission-group.LOCATION"});
    }



    /**
     * Shared result handler for automatic connections. On success it sets the tip flag, which
     * keeps later offline auto-connects enabled, and shows a toast. On failure it disconnects and
     * removes the network built from info.scanResult, and for a password-based attempt (type 1)
     * passes the info to saveWifiInfo.
     */
    private static BiConsumer<Boolean, WifiInfo> connectCallback = new BiConsumer<Boolean, WifiInfo>() {
        @Override
        public void accept(Boolean success, WifiInfo info) {
            logAndToast("连接结果" + success);
            if (success) {
                ZMApplication.instance.getAppComponent().getSettingsStore().setTipShown(true);
                AppCleanNotifier.show("网络已连接");
            } else {
                WifiHelper.getInstance(ZMApplication.instance).disconnect();
                WifiHelper.getInstance(ZMApplication.instance).removeNetwork(info.scanResult);
                if (info.type == 1) {//发起了根据密码链接
                    saveWifiInfo(info);
                }

            }
        }
    };

    /**
     * 自动连接上次保存或已配置过的wifi
     */
    public static void autoConnectWifi() throws Exception{
        final Context context = Utils.getContext();
        final WifiManager wifiManager = (WifiManager) ZMApplication.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            logAndToast("WifiManager 为空");
            return;
        }
        // Stops when any network is already connected, or when the device is offline and the tip
        // flag is off; see shouldAutoConnect.
        if (!shouldAutoConnect(context)) {
            logAndToast("wifi 不需要自动链接");
            return;
        }
        if (!WifiHelper.getInstance(context.getApplicationContext()).isWifiEnabled()) {
            logAndToast("wifi wifiManager 没有开启");
            return;
        }
        // Both values are read before the asynchronous scan and captured by the listener below, so
        // matching uses the store as it was when this method ran.
        final String lastSavedWifiName = ZMApplication.instance.getAppComponent().getKeyValueStore().getValue("dalsariaLastWifi", String.class);
        final String lastSavedWifiBSSID = ZMApplication.instance.getAppComponent().getKeyValueStore().getValue("dalsariaLastWifiBSSID", String.class);
        // With no saved SSID, the only remaining route is a system configuration, so an empty or
        // null configured list ends here; when a saved SSID exists this check is skipped.
        if (TextUtils.isEmpty(lastSavedWifiName)) {
            logAndToast("wifi  没有保存wifi SSID");
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (configuredNetworks == null || configuredNetworks.size() == 0) {
                logAndToast("WifiConfiguration 为空");
                return;
            }
        }
        // Location services must be on before permission is requested; if they are off the method
        // only logs and returns, without asking the user.
        if (!PermissionUtils.isLocationEnabled(context.getApplicationContext())){
            logAndToast("网络连接失败!");
            return;
        }
        requestLocationPermission(context, new Consumer<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    logAndToast("开始 自动连接");
                    WifiHelper.getInstance(ZMApplication.instance).scan(new WifiScanListener() {
                        @Override
                        public void onScanResults(@NonNull List<ScanResult> results) {
                            if (results.size() == 0) {
                                logAndToast("wifi 扫描为空");
                                return;
                            }
                            Context context = Utils.getContext();
                            List<WifiConfiguration> configuredNetworks = WifiHelper.getInstance(context).getWifiManager().getConfiguredNetworks();
                            // Configurations are keyed for toWifiInfo by BSSID, or by the SSID
                            // without its surrounding quotes when the BSSID is empty; for example
                            // SSID "Home" with no BSSID is stored under Home. A later
                            // configuration with the same key replaces an earlier one.
                            LinkedHashMap<String, WifiConfiguration> map = new LinkedHashMap<>();
                            if (configuredNetworks != null) {
                                for (WifiConfiguration w : configuredNetworks) {
                                    map.put(TextUtils.isEmpty(w.BSSID) && w.SSID != null ? w.SSID.replaceAll("^\"|\"$", "") : w.BSSID, w);
                                }
                            }
                            List<WifiInfo> infos = new ArrayList<>();
                            for (ScanResult r : results) {
                                WifiInfo wifiInfo = WifiConnectUtils.toWifiInfo(r, map);
                                infos.add(wifiInfo);
                            }
                            // The scan list is non-empty here, because empty results returned
                            // above, so findMatchingWifi never calls back with null on this path.
                            WifiConnectUtils.tryAutoConnect(infos, lastSavedWifiName, lastSavedWifiBSSID);
                        }
                    }).start();
                }
            }
        });

    }

    /**
     *  开始尝试去链接Wifi
     */
    private static void tryAutoConnect(List<WifiInfo> infos, String lastSavedWifiName, String lastSavedWifiBSSID) {
        // The callback runs only when a candidate is found; if nothing matches, no connection is
        // attempted and nothing is logged beyond findMatchingWifi's own messages.
        findMatchingWifi(infos, lastSavedWifiName, lastSavedWifiBSSID, new Consumer<WifiInfo>() {
            @Override
            public void call(WifiInfo wifiInfo) {
                connectWifi(wifiInfo, connectCallback);
            }
        });
    }


    /**
     * 扫描返回的wifilist 与已经保存过的wifi进行比较 查找出来存在的wifi
     * 1 是否曾经根据密码连接过 已保存
     * 2 该wifi是否曾经根据该wifi的网络配置链接过 已保存
     */
    static void findMatchingWifi(List<WifiInfo> infos, String lastSavedWifiName, String lastSavedWifiBSSID, Consumer<WifiInfo> callback) {
        // An empty list still calls back, with null, so a caller passing possibly empty lists must
        // handle a null candidate.
        if (infos.size() == 0) {
            if (callback != null) {
                callback.call(null);
            }
            return;
        }
        // A saved SSID means a password connection was stored, and that route takes priority: the
        // configuration route below is not tried even if no scan entry matches.
        if (!TextUtils.isEmpty(lastSavedWifiName)) {
            logAndToast("根据密码连接");
            //保存过加密链接
            for (int i = 0; i < infos.size(); i++) {
                WifiInfo wifiInfo = infos.get(i);
                // When a BSSID was saved the match is by BSSID only, so the same SSID from another
                // access point is not picked; without one the SSID decides. The first match in
                // list order wins.
                if (!TextUtils.isEmpty(lastSavedWifiBSSID)) {
                    if (TextUtils.equals(lastSavedWifiBSSID, wifiInfo.BSSID)) {
                        wifiInfo.type = 1;//根据密码连接过
                        if (callback != null)
                            callback.call(wifiInfo);
                        return;
                    }
                } else {
                    if (TextUtils.equals(lastSavedWifiName, wifiInfo.SSID)) {
                        wifiInfo.type = 1;//根据密码连接过
                        if (callback != null)
                            callback.call(wifiInfo);
                        return;
                    }
                }

            }
        } else {
            WifiManager wifiManager = (WifiManager) ZMApplication.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null)
                return;
            List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
            if (configurations == null || configurations.size() == 0) {
                logAndToast("根据配置 为空");
                return;
            }
            // Each scan entry with both an SSID and a BSSID is indexed under both keys; entries
            // missing either are left out, and a later entry with the same SSID replaces an
            // earlier one under that key.
            LinkedHashMap<String, WifiInfo> map = new LinkedHashMap<>();
            for (int i = 0; i < infos.size(); i++) {
                String ssid = infos.get(i).SSID;
                String bssid = infos.get(i).BSSID;
                if (!(TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid))) {
                    map.put(ssid, infos.get(i));
                    map.put(bssid, infos.get(i));
                }
            }
            // No indexable entries means nothing to compare, and the callback is not called.
            if (map.size() == 0) {
                return;
            }
            for (int i = 0; i < configurations.size(); i++) {
                WifiConfiguration configuration = configurations.get(i);
                // Configuration SSIDs can carry surrounding double quotes, so only a leading and a
                // trailing quote are stripped before lookup.
                String configSSID = configuration.SSID == null ? null : configuration.SSID.replaceAll("^\"|\"$", "");
                boolean hasBSSID = !TextUtils.isEmpty(configuration.BSSID);
                boolean containsSSID = map.containsKey(configSSID);
                // A configuration without a BSSID matches on SSID alone, while one with a BSSID
                // must match both. Example: config "Office" with an empty BSSID and a scan entry
                // Office / aa:bb:cc:dd:ee:ff gives containsSSID true and containsBSSID true.
                boolean containsBSSID = !hasBSSID || map.containsKey(configuration.BSSID);
                if (containsSSID && containsBSSID) {
                    // The BSSID key is preferred because it pins the exact access point; the first
                    // matching configuration in the system list wins and ends the search.
                    WifiInfo wifiInfo = map.get(hasBSSID ? configuration.BSSID : configSSID);
                    wifiInfo.type = 2;//根据配置链接
                    logAndToast("根据配置连接" + wifiInfo.SSID);
                    if (callback != null)
                        callback.call(wifiInfo);
                    return;
                }

            }
        }

    }

    /**
     * po到vo的转换
     */
    static WifiInfo toWifiInfo(ScanResult r, LinkedHashMap<String, WifiConfiguration> w) {
        WifiInfo i = new WifiInfo();
        i.scanResult = r;
        i.capabilities = r.capabilities;
        i.level = r.level;
        i.SSID = r.SSID;
        i.BSSID = r.BSSID;
        String capabilities = r.capabilities;
        // Only WPA-PSK or WPA2-PSK in the capabilities string, compared in upper case, marks the
        // entry encrypted; for example [WPA2-PSK-CCMP][ESS] sets isEncrypted, while [ESS] leaves
        // it false.
        if (capabilities.toUpperCase().contains("WPA-PSK") || capabilities.toUpperCase().contains("WPA2-PSK")) {
            i.isEncrypted = true;
        }
        // The password is looked up by the raw scan SSID, the same key saveWifiInfo writes. A
        // stored password outranks a configuration, so an entry with both gets type 1.
        String password = ZMApplication.instance.getAppComponent().getKeyValueStore().getValue(r.SSID, String.class);
        if (!TextUtils.isEmpty(password)) {
            i.password = password;//有密码
            i.isSaved = true;//保存过
            i.type = 1;//根据密码连接过
        } else if (w != null && (w.containsKey(r.BSSID) || w.containsKey(r.SSID))) {//可能根据网络配置链接过
            i.type = 2;//根据配置链接
            i.isSaved = true;//保存过
        }
        return i;
    }

    /**
     * 保存wifi信息到数据源
     * 加密网络没有密码时不保存
     */
    static void saveWifiInfo(WifiInfo info) {
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.SSID)) {
            return;
        }
        // An encrypted network without a password is not stored; an open network is stored with
        // whatever password it carries.
        if (info.isEncrypted) {
            if (TextUtils.isEmpty(info.password)) {
                return;
            }
        }
        KeyValueStore store = ZMApplication.instance.getAppComponent().getKeyValueStore();
        // The password goes under the SSID for toWifiInfo and the presenter's connectWifi. The
        // three last-network keys feed autoConnectWifi and findMatchingWifi, and the presenter's
        // removeSavedWifi clears the same keys.
        store.putValue(info.SSID, info.password);
        store.putValue("dalsariaLastWifi", info.SSID);
        store.putValue("dalsariaLastWifiBSSID", info.BSSID);
        store.putValue("dalsariaLastPassword", info.password);
        XLog.i("dev---》","保存了 wifi 信息"+info.SSID+"-----"+info.BSSID);
    }

    /**
     * The same info object is passed back to the callback along with the result, so callers can
     * save or remove it; the attempt is given 15000 ms.
     */
    static void connectWifi(WifiInfo infoForAutoConnect, BiConsumer<Boolean, WifiInfo> callback) {
        logAndToast("开始连接" + infoForAutoConnect.SSID);
        WifiHelper.getInstance(ZMApplication.instance).connect(infoForAutoConnect.SSID, infoForAutoConnect.BSSID, infoForAutoConnect.password)
                .setTimeout(15000L)
                .setCallback(success -> {
                    if (callback != null) {
                        callback.accept(success, infoForAutoConnect);
                    }
                })
                .start();
    }

    /**
     * The toast is posted to the UI thread and appears only in debug builds, so this can be called
     * from scan or background callbacks; the log line is written in every build.
     */
    public static void logAndToast(final String message) {
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BuildConfig.DEBUG)
                    AppCleanNotifier.show(message);
            }
        });
        XLog.i(TAG, message);
    }

    /**
     * 检查用户是否连接wifi了
     * 检查开关状态
     */
    private static synchronized boolean shouldAutoConnect(Context context) {
        // Auto-connect is skipped while any network is connected. While offline the tip flag
        // decides: connectCallback and the presenter's onWifiSwitchChanged set it, and the
        // presenter's stopScan clears it.
        if (NetworkUtils.isNetworkConnected(context)) {
            return false;
        } else {
            //不能上网
            return ZMApplication.instance.getAppComponent().getSettingsStore().isTipShown();
        }
    }
    /**
     * Returns true when connected over Wi-Fi, false when connected over another network type, and
     * the tip flag when offline; a null context gives false.
     */
    static synchronized boolean isWifiNetworkAvailable(Context ctx) {
        if (ctx == null) {
            return false;
        }
        if (NetworkUtils.isNetworkConnected(ctx)) {
            if (NetworkUtils.getNetworkType(ctx) == NetworkUtils.NetworkType.Wifi) {
                return true;
            } else {
                logAndToast("wifi 当前并非链接到wifi");
                return false;
            }
        } else {
            return ZMApplication.instance.getAppComponent().getSettingsStore().isTipShown();
        }
    }
    /**
     * True when at least one activity resolves the action under MATCH_DEFAULT_ONLY, that is, one
     * that an implicit intent can start.
     */
    private static boolean canHandleIntent(Context ctx, String action) {
        PackageManager packageManager = ctx.getPackageManager();
        Intent intent = new Intent(action);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
    /**
     * Opens the system location settings for a result and, when the user comes back, reports
     * whether location is now enabled. If no activity handles that action, the callback gets true
     * without any check.
     */
    public static void checkLocationSettings(Activity activity, Consumer<Boolean> callback) {
        if (canHandleIntent(activity, android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)) {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            new ActivityResultHelper(activity)
                    .startForResult(intent, new ActivityResultHelper.ResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent intent1) {
                            // -404 表示设置页未能打开
                            if (resultCode != -404) {
                                try {
                                    // A failure while reading the location state is caught and
                                    // shown as a toast; in that case, and for the -404 result, the
                                    // callback is not called.
                                    callback.call(PermissionUtils.isLocationEnabled(activity));
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                    AppCleanNotifier.show("设置打开失败!请手动开启.");
                                }
                            } else {
                                AppCleanNotifier.show("设置打开失败!请手动开启.");
                            }
                        }
                    });
        } else {
            callback.call(true);
        }
    }
}
