/*
 * Presenter for the Wi-Fi list screen. It turns scan results into a sorted list of WifiInfo
 * entries, marks the current connection and drives manual and automatic connections through
 * WifiConnectUtils. A scan started from onPasswordError returns in onScanResults, which converts
 * and sorts on the io scheduler and delivers on the main scheduler; the view then gets the
 * connected entry, the remaining list and, if nothing is connected, an automatic attempt via
 * findMatchingWifi. connectWifi chooses between a stored password, a system configuration and a
 * password prompt. Each attempt started here ends in onConnectResult, which saves or removes
 * stored credentials, and the settings-store tip flag set here gates automatic connection.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.wifimanager.WifiHelper;
import com.dalsaria.launcher.util.wifimanager.wifiScan.WifiScanListener;
import com.dalsaria.launcher.util.wifimanager.wifiState.WifiStateListener;
import com.dalsaria.launcher.widget.toast.AppCleanNotifier;
import com.dalsaria.library.optional.Maybe;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.xfunc.function.BiConsumer;
import com.dalsaria.xfunc.function.Consumer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class WifiListPresenter extends BasePresenter implements WifiContract.Presenter, WifiScanListener, WifiStateListener {
    /**
     * Key-value store holding passwords keyed by SSID and the last-network keys read by
     * findMatchingWifi and cleared by removeSavedWifi.
     */
    @Inject
    KeyValueStore settingsStore;

    /**
     * Holds the tip flag that WifiConnectUtils reads to decide whether offline auto-connect and
     * list display are allowed.
     */
    @Inject
    SettingsStore connectionInteractor;

    /**
     * Subscription of the scan-processing chain currently running; the next scan result disposes
     * it so an older list cannot overwrite a newer one.
     */
    private Disposable disposable;

    /**
     * Used by getCurrentWifiInfo and assigned once in the constructor.
     */
    private WifiManager wifiManager;

    /**
     * Held weakly so the presenter does not keep the screen reachable; isViewerGone should be
     * checked before dereferencing.
     */
    private WeakReference<WifiContract.Viewer> viewer;
    /**
     * Routes every connection outcome into onConnectResult, so the view updates and credentials
     * are saved or cleared.
     */
    private BiConsumer<Boolean, WifiInfo> connectCallback = (success, info) -> onConnectResult(info, success);


    /**
     * Injection runs first so both stores exist before use; the passed viewer must implement
     * WifiContract.Viewer, or the cast throws ClassCastException.
     */
    public WifiListPresenter(BaseViewer context) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((WifiContract.Viewer) context);
        bind(context);
        this.wifiManager = WifiHelper.getInstance(Utils.getContext()).getWifiManager();
    }

    @Override
    public Observable<Boolean> observeWifiEnabled() {
        // Emits one snapshot value rather than a stream of changes; the view must still be present
        // when this is called.
        return Observable.just(WifiConnectUtils.isWifiNetworkAvailable(viewer.get().context()));
    }

    @Override
    public void startScan() {
        // Only registers this presenter for Wi-Fi state callbacks; the scan itself is started in
        // onPasswordError.
        WifiHelper.getInstance(ZMApplication.instance).registerStateListener(this);
    }

    @Override
    public void onWifiSwitchChanged(boolean on) {
        // Turning Wi-Fi on sets the tip flag, then follows reference, view, context and activity.
        // Only when every link exists and the activity is not destroyed does it refresh the
        // connection state and scan.
        if (on) {
            connectionInteractor.setTipShown(true);
            Maybe.of(viewer)
                    .ifPresentMapped(ref ->
                                    Maybe.of(ref.get()),
                            viewOptional -> viewOptional.ifPresentMapped(view ->
                                            Maybe.of(view.context()),
                                    contextOptional ->
                                            contextOptional.ifPresentMapped(ActivityUtils::getActivity,
                                                    activity -> {
                                                        if (!activity.isDestroyed()) {
                                                            onPasswordError();
                                                        }
                                                    })
                            )
                    );
        } else {
            // Turning it off shows the connection error, provided the view is still present.
            Maybe.of(viewer)
                    .ifPresentMapped(ref ->
                                    Maybe.of(ref.get()),
                            viewOptional -> viewOptional.ifPresent(WifiContract.Viewer::showConnectError));
        }
    }

    @Override
    public void onPasswordError() {
        // Reports the current connection, if any, to the view, then starts a scan whose results
        // arrive in onScanResults.
        WifiInfo currentWifiInfo = getCurrentWifiInfo();
        if (currentWifiInfo != null) {
            viewer.get().onConnectSuccess(currentWifiInfo);
        }
        WifiHelper.getInstance(ZMApplication.instance).scan(this).start();
    }

    @Override
    public void disconnectWifi(WifiInfo info) {
        // The network is removed through the entry's scanResult; then its stored password, and the
        // last-network keys if it was the last network, are cleared so auto-connect will not pick
        // it again.
        WifiHelper.getInstance(ZMApplication.instance).removeNetwork(info.scanResult);
        removeSavedWifi(info);
    }

    @Override
    public void stopScan() {
        // Disconnecting also clears the tip flag, so shouldAutoConnect and the offline branch of
        // isWifiNetworkAvailable return false until the switch is turned on again.
        WifiHelper.getInstance(ZMApplication.instance).disconnect();
        connectionInteractor.setTipShown(false);
    }


    public WifiInfo getCurrentWifiInfo() {
        // A null manager is treated as a programming error and throws rather than returning null.
        if (wifiManager == null) {
            throw new RuntimeException("WifiManager is not supposed to be null");
        }
        android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
        WifiInfo infoToConnect = null;
        // An IP address of 0 means none is assigned yet, so null is returned until the connection
        // has an IPv4 address.
        if (info != null && info.getIpAddress() != 0) {
            infoToConnect = new WifiInfo();
            // getSSID wraps a UTF-8 name in double quotes, for example "Home" becomes Home; every
            // quote character is removed, not just the outer pair.
            infoToConnect.SSID = info.getSSID().replace("\"", "");
            infoToConnect.BSSID = info.getBSSID();
            infoToConnect.ipAddress = info.getIpAddress();

        }
        return infoToConnect;
    }

    private void removeSavedWifi(WifiInfo info) {
        // The password is always removed, but the last-network keys only when they point at this
        // SSID, so forgetting another network leaves auto-connect aimed at the last one.
        settingsStore.removeValue(info.SSID);
        if (TextUtils.equals(settingsStore.getValue("dalsariaLastWifi", String.class), info.SSID)) {
            settingsStore.removeValue("dalsariaLastWifi");
            settingsStore.removeValue("dalsariaLastPassword");
            settingsStore.removeValue("dalsariaLastWifiBSSID");
        }
    }

    public boolean isViewerGone() {
        // True when there was never a reference or the view has since been collected.
        return !(viewer != null && viewer.get() != null);
    }

    @Override
    public void onScanResults(@NonNull List<ScanResult> results) {
        // Earlier processing is disposed so only the latest scan reaches the view.
        if (disposable != null) {
            disposable.dispose();
        }
        // An empty scan shows a toast and, if the view is present, the error state; no list is
        // built.
        if (results.size() == 0) {
            AppCleanNotifier.show("没有找到网络!");
            if (!isViewerGone()) {
                viewer.get().showConnectError();
            }
            return;
        }
        Maybe.of(viewer)
                .ifPresentMapped(ref ->
                                Maybe.of(ref.get()),
                        viewOptional -> viewOptional.ifPresentMapped(view ->
                                        Maybe.of(view.context()),
                                contextOptional ->
                                        contextOptional.ifPresentMapped(ActivityUtils::getActivity,
                                                activity -> {
                                                    if (!activity.isDestroyed()) {
                                                        // The ScanResult list is sorted in place, strongest
                                                        // first: levels -40, -70, -55 become -40, -55, -70.
                                                        // After conversion, a stable sort moves saved
                                                        // entries to the front and keeps signal order within
                                                        // each group: unsaved -40, saved -60, saved -70
                                                        // become saved -60, saved -70, unsaved -40.
                                                        Observable
                                                                .just(results)
                                                                .doOnNext(scanResults -> Collections.sort(scanResults, (r1, r2) -> Integer.compare(r2.level, r1.level)))
                                                                .map(results1 -> {
                                                                    Context context = Utils.getContext();
                                                                    WifiManager wifiManager = WifiHelper.getInstance(context).getWifiManager();
                                                                    List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                                                                    // Same configuration keying as in autoConnectWifi:
                                                                    // the BSSID, or the unquoted SSID when the BSSID is
                                                                    // empty.
                                                                    LinkedHashMap<String, WifiConfiguration> map = new LinkedHashMap<>();
                                                                    if (configuredNetworks != null) {
                                                                        for (WifiConfiguration w : configuredNetworks) {
                                                                            map.put(TextUtils.isEmpty(w.BSSID) && w.SSID != null ? w.SSID.replaceAll("^\"|\"$", "") : w.BSSID, w);
                                                                        }
                                                                    }
                                                                    List<WifiInfo> infos = new ArrayList<>();
                                                                    for (ScanResult r : results1) {
                                                                        WifiInfo wifiInfo = WifiConnectUtils.toWifiInfo(r, map);
                                                                        infos.add(wifiInfo);
                                                                    }
                                                                    return infos;
                                                                }).doOnNext(wifiInfos -> Collections.sort(wifiInfos, (i1, i2) -> Boolean.compare(!i1.isSaved, !i2.isSaved)))
                                                                .subscribeOn(AppSchedulers.io())
                                                                .observeOn(AppSchedulers.main())
                                                                .subscribe(new CompatSubscriber<List<WifiInfo>>() {
                                                                    @Override
                                                                    public void onSubscribeCompat(Disposable d) {
                                                                        // Kept for disposal on the next scan and registered
                                                                        // with the presenter's disposables.
                                                                        WifiListPresenter.this.disposable = d;
                                                                        WifiListPresenter.this.addDisposable(d);
                                                                    }

                                                                    @Override
                                                                    public void onErrorCompat(ApiException e) {
                                                                        // The view may be gone by the time the io work
                                                                        // finishes, so each callback checks it first.
                                                                        if (isViewerGone()) {
                                                                            WifiConnectUtils.logAndToast("null");
                                                                            return;
                                                                        }
                                                                        viewer.get().showToast(e.getMessage());
                                                                    }

                                                                    @Override
                                                                    public void onNextCompat(List<WifiInfo> wifiInfos) {
                                                                        if (isViewerGone()) {
                                                                            WifiConnectUtils.logAndToast("null");
                                                                            return;
                                                                        }
                                                                        // When online through a non-Wi-Fi network, or
                                                                        // offline with the tip flag cleared, no list is
                                                                        // shown and an error is displayed instead.
                                                                        if (!WifiConnectUtils.isWifiNetworkAvailable(ZMApplication.instance)) {
                                                                            WifiConnectUtils.logAndToast("不予许连接");
                                                                            viewer.get().showConnectError();
                                                                            return;
                                                                        }
                                                                        WifiInfo currentWifiInfo = getCurrentWifiInfo();
                                                                        if (currentWifiInfo != null) {
                                                                            // Entries whose BSSID equals the current connection
                                                                            // are reported as connected and removed, so the list
                                                                            // holds only other networks; with no connection the
                                                                            // view gets onConnectFailed(null).
                                                                            Iterator<WifiInfo> iterator = wifiInfos.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                WifiInfo next = iterator.next();
                                                                                if (TextUtils.equals(currentWifiInfo.BSSID, next.BSSID)) {
                                                                                    viewer.get().onConnectSuccess(next);
                                                                                    iterator.remove();
                                                                                }
                                                                            }
                                                                        } else {
                                                                            viewer.get().onConnectFailed(null);
                                                                        }
                                                                        viewer.get().showWifiList(wifiInfos);
                                                                        // An automatic attempt is made only when nothing is
                                                                        // connected; it targets the last saved network, or
                                                                        // otherwise the first system configuration present
                                                                        // in the scan.
                                                                        if (currentWifiInfo != null) return;
                                                                        WifiConnectUtils.findMatchingWifi(wifiInfos, settingsStore.getValue("dalsariaLastWifi", String.class), settingsStore.getValue("dalsariaLastWifiBSSID", String.class), new Consumer<WifiInfo>() {
                                                                            @Override
                                                                            public void call(WifiInfo wifiInfo) {
                                                                                // The attempt starts only if the view is still there
                                                                                // to show the connecting state.
                                                                                if (showConnecting(wifiInfo)) {
                                                                                    WifiConnectUtils.connectWifi(wifiInfo, connectCallback);
                                                                                }
                                                                            }
                                                                        });

                                                                    }
                                                                });

                                                    }
                                                })
                        )
                );

    }

    @Override
    public void connectWifi(final WifiInfo info) {
        // Returns silently when the view is gone or Wi-Fi is off. The decision order is encrypted,
        // then saved, then type.
        if (isViewerGone()) {
            return;
        }
        if (!WifiHelper.getInstance(ZMApplication.instance).isWifiEnabled()) {
            return;
        }
        if (info.isEncrypted) {
            if (info.isSaved) {
                if (info.type == 1) {//曾经根据密码链接
                    // Type 1 reuses the password stored under the SSID; if that was removed after
                    // the list was built, the user is asked again.
                    String password = settingsStore.getValue(info.SSID, String.class);
                    if (TextUtils.isEmpty(password)) {//没有缓存
                        promptPassword(info);
                    } else {
                        info.password = password;
                        if (showConnecting(info)) {
                            WifiConnectUtils.logAndToast("根据密码链接");
                            WifiConnectUtils.connectWifi(info, connectCallback);
                        }
                    }
                } else {//根据Wifi网络配置链接
                    // Type 2 looks for a system configuration with the same BSSID, or with no
                    // BSSID and the same unquoted SSID; the first one found is used.
                    Context context = Utils.getContext();
                    WifiManager wifiManager = WifiHelper.getInstance(context).getWifiManager();
                    List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
                    WifiConfiguration configuration = null;
                    if (configurations != null) {
                        for (WifiConfiguration item : configurations) {
                            String itemSSID = item.SSID == null ? null : item.SSID.replaceAll("^\"|\"$", "");
                            if (TextUtils.equals(item.BSSID, info.BSSID) || (TextUtils.isEmpty(item.BSSID) && TextUtils.equals(itemSSID, info.SSID))) {
                                configuration = item;
                                break;
                            }
                        }
                    }
                    if (configuration != null) {
                        // An empty password means the connection relies on the stored system
                        // configuration instead of a typed key.
                        info.password = "";
                        WifiConnectUtils.logAndToast("根据配置链接");
                        showConnecting(info);
                        WifiConnectUtils.connectWifi(info, connectCallback);
                    } else {//没有配置 就需要密码
                        promptPassword(info);
                    }
                }
            } else {//根据从未配置过的wifi密码链接 要求输入密码
                // Encrypted networks with nothing stored need a password from the user.
                promptPassword(info);
            }
        } else {//未加密的wifi不需要密码链接
            // Open networks connect with an empty password and are saved on success by
            // onConnectResult.
            info.password = "";
            if (showConnecting(info)) {
                WifiConnectUtils.connectWifi(info, connectCallback);
            }
        }
    }

    private void promptPassword(WifiInfo info) {
        // The dialog callback fills in the password and starts the attempt; the password is stored
        // only after success, in onConnectResult.
        this.viewer.get().showPasswordDialog(password -> {
            info.password = password;
            if (showConnecting(info)) {
                WifiConnectUtils.connectWifi(info, connectCallback);
            }
        });
    }

    private boolean showConnecting(WifiInfo info) {
        // Marks the list item as connecting and returns whether the view was present, which
        // callers use to decide whether to connect.
        boolean gone = isViewerGone();
        if (!gone) {
            viewer.get().updateWifiItem(info);
        }
        return !gone;
    }

    private void onConnectResult(WifiInfo info, boolean success) {
        // Results that arrive after the view is gone are dropped, so nothing is saved or removed
        // then.
        if (isViewerGone()) {
            return;
        }
        // Success stores the password and last-network keys via saveWifiInfo; failure clears the
        // stored password and, if it was the last network, those keys, so later attempts no longer
        // use them.
        if (success) {
            viewer.get().onConnectSuccess(info);
            WifiConnectUtils.saveWifiInfo(info);
        } else {
            viewer.get().onConnectFailed(info);
            removeSavedWifi(info);
        }
    }

}
