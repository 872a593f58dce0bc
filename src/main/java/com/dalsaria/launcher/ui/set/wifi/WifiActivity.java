/*
 * Wi-Fi screen, opened from the settings menu: a switch row for Wi-Fi, then one list holding the
 * connected network (ConnectedWifiAdapter) followed by the other networks in range
 * (WifiListAdapter). WifiListPresenter does the work; this screen asks for the location permission
 * (and location setting) that scanning needs, then lets the presenter listen to the radio. Clicking
 * a network connects to it, asking for a password through PasswordDialog2 when needed; the
 * connected row's info dialog can forget the network. Connection progress is posted as
 * WifiConningEvent for that dialog.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.WifiConningEvent;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.set.wifi.adapter.ConnectedWifiAdapter;
import com.dalsaria.launcher.ui.set.wifi.adapter.WifiListAdapter;
import com.dalsaria.launcher.ui.set.wifi.dialog.PasswordDialog2;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.tvlauncher.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class WifiActivity extends BaseActivity2 implements WifiContract.Viewer {

    @Inject
    WifiContract.Presenter presenter;

    @BindView(R.id.activity_wifi_switch_set)
    FitSettingItemFrameView switchSet;
    @BindView(R.id.activity_wifi_recycler_view)
    FitVerticalRecyclerView recyclerView;
    @BindView(R.id.activity_wifi_empty_tv)
    FitTextView emptyTv;

    private ConnectedWifiAdapter connectedAdapter;
    private WifiListAdapter listAdapter;
    private com.wangjie.seizerecyclerview.SeizeRecyclerAdapter rootAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WifiActivity.class));
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            AnimImpl.prepareActivity(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        AnimImpl.releaseActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);

        connectedAdapter = new ConnectedWifiAdapter();
        connectedAdapter.setClickListener((view, info) -> {
            // Forget: the network and its stored password go, then the list is built anew.
            presenter.disconnectWifi(info);
            connectedAdapter.clearWifiInfo();
            rootAdapter.notifyDataSetChanged();
            presenter.onPasswordError();
        });
        listAdapter = new WifiListAdapter();
        listAdapter.setClickListener((view, position) -> presenter.connectWifi(listAdapter.getItem(position)));
        rootAdapter = new com.wangjie.seizerecyclerview.SeizeRecyclerAdapter();
        rootAdapter.setSeizeAdapters(connectedAdapter, listAdapter);
        recyclerView.setAdapter(rootAdapter);

        switchSet.setBuild(new FitSettingItemFrameView.Builder()
                .setOpenedBinder(callback -> presenter.observeWifiEnabled().subscribe(new CompatSubscriber<Boolean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        presenter.addSubscription(d);
                    }

                    @Override
                    public void onNextCompat(Boolean enabled) {
                        callback.call(enabled);
                    }
                }))
                .setStateListener(on -> {
                    if (on) {
                        presenter.onWifiSwitchChanged(true);
                    } else {
                        presenter.stopScan();
                        presenter.onWifiSwitchChanged(false);
                    }
                }));
        switchSet.requestFocus();

        // Scanning needs the location permission and, on newer systems, location switched on.
        WifiConnectUtils.requestLocationPermission(this, granted -> {
            if (!granted) {
                showToast(getString(R.string.wifi_location_denied));
                return;
            }
            if (PermissionUtils.isLocationEnabled(this)) {
                presenter.startScan();
            } else {
                WifiConnectUtils.checkLocationSettings(this, enabled -> {
                    if (enabled) {
                        presenter.startScan();
                    } else {
                        showToast(getString(R.string.wifi_location_denied));
                    }
                });
            }
        });
    }

    @Override
    public void showWifiList(List<WifiInfo> wifiInfos) {
        listAdapter.setList(new ArrayList<>(wifiInfos));
        refresh();
    }

    @Override
    public void onConnectSuccess(WifiInfo info) {
        connectedAdapter.setWifiInfo(info);
        connectedAdapter.setConnecting(false);
        removeFromList(info);
        refresh();
        EventBus.getInstance().post(new WifiConningEvent(info, WifiConningEvent.SUCCESS));
    }

    @Override
    public void onConnectFailed(WifiInfo info) {
        connectedAdapter.clearWifiInfo();
        refresh();
        if (info != null) {
            showToast(getString(R.string.wifi_connect_failed, info.SSID));
            EventBus.getInstance().post(new WifiConningEvent(info, WifiConningEvent.ERROR));
            // The network left the list while connecting; scanning again brings it back.
            presenter.onPasswordError();
        }
    }

    @Override
    public void showConnectError() {
        connectedAdapter.clearWifiInfo();
        listAdapter.setList(new ArrayList<>());
        refresh();
    }

    @Override
    public void updateWifiItem(WifiInfo info) {
        connectedAdapter.setWifiInfo(info);
        connectedAdapter.setConnecting(true);
        removeFromList(info);
        refresh();
        EventBus.getInstance().post(new WifiConningEvent(info, WifiConningEvent.CONNING));
    }

    @Override
    public void showPasswordDialog(PasswordDialog2.ConfirmListener listener) {
        PasswordDialog2 dialog = new PasswordDialog2(this);
        dialog.setConfirmListener(password -> {
            dialog.dismiss();
            listener.onConfirmClick(password);
        });
        dialog.show();
    }

    private void removeFromList(WifiInfo info) {
        Iterator<WifiInfo> iterator = listAdapter.getList().iterator();
        while (iterator.hasNext()) {
            WifiInfo next = iterator.next();
            if (TextUtils.equals(next.BSSID, info.BSSID)) {
                iterator.remove();
            }
        }
    }

    private void refresh() {
        rootAdapter.notifyDataSetChanged();
        boolean empty = connectedAdapter.getSourceItemCount() == 0 && listAdapter.getList().isEmpty();
        emptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
