/*
 * Pairs the Wi-Fi screen (WifiActivity) with WifiListPresenter: the presenter scans, connects and
 * forgets networks; the view shows the connected row, the list of the others, and asks for a
 * password.
 */
package com.dalsaria.launcher.ui.set.wifi;

import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.launcher.ui.set.wifi.dialog.PasswordDialog2;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import io.reactivex.Observable;

import java.util.List;

public interface WifiContract {

    interface Presenter extends BaseView {
        /**
         * The state the Wi-Fi switch row starts with.
         */
        Observable<Boolean> observeWifiEnabled();

        /**
         * Starts listening to the radio state; the current state arrives at once and, when the
         * radio is on, a scan follows.
         */
        void startScan();

        void onWifiSwitchChanged(boolean on);

        /**
         * Shows the current network again and scans anew.
         */
        void onPasswordError();

        /**
         * Forgets the network and the password stored for it.
         */
        void disconnectWifi(WifiInfo info);

        /**
         * Drops the connection and turns the automatic reconnection off.
         */
        void stopScan();

        void connectWifi(WifiInfo info);
    }

    interface Viewer extends BaseViewer {
        void showWifiList(List<WifiInfo> wifiInfos);

        void onConnectSuccess(WifiInfo info);

        /**
         * info is null when no network is connected.
         */
        void onConnectFailed(WifiInfo info);

        void showConnectError();

        /**
         * The network is being connected to.
         */
        void updateWifiItem(WifiInfo info);

        void showPasswordDialog(PasswordDialog2.ConfirmListener listener);
    }
}
