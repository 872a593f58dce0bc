/*
 * One attempt to join a network: start() adds (or reuses) the network's configuration, enables it
 * and waits for NETWORK_STATE_CHANGED_ACTION to report a connection to that SSID. The callback
 * gets true once connected, or false when the timeout runs out first or the network cannot be
 * added. An empty password joins an already configured network of that SSID, or an open one.
 * A failed attempt takes back its change: the configuration it added goes, the one it updated is put back.
 */
package com.dalsaria.launcher.util.wifimanager.wifiConnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.xfunc.function.Consumer;

import java.util.List;

public class WifiConnect {

    private final Context context;
    private final WifiManager wifiManager;
    private final String ssid;
    private final String bssid;
    private final String password;
    private long timeout;
    private Consumer<Boolean> callback;
    private BroadcastReceiver receiver;
    private int added = -1;
    private WifiConfiguration previous;
    private final Runnable timeoutTask = () -> finish(false);

    public WifiConnect(Context context, WifiManager wifiManager, String ssid, String bssid, String password) {
        this.context = context;
        this.wifiManager = wifiManager;
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
    }

    public WifiConnect setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public WifiConnect setCallback(Consumer<Boolean> callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        WifiConfiguration found = findConfiguration();
        int networkId = found == null ? -1 : found.networkId;
        if (networkId == -1) {
            networkId = added = wifiManager.addNetwork(newConfiguration());
        } else if (!TextUtils.isEmpty(password)) {
            // A new password replaces the one stored in the existing configuration.
            previous = found;
            WifiConfiguration configuration = newConfiguration();
            configuration.networkId = networkId;
            networkId = wifiManager.updateNetwork(configuration);
        }
        if (networkId == -1) {
            undo();
            MainHandler.post(() -> report(false));
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null && info.isConnected() && isConnectedToTarget()) {
                    finish(true);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        if (timeout > 0) {
            MainHandler.postDelayed(timeoutTask, timeout);
        }
        wifiManager.disconnect();
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
    }

    private boolean isConnectedToTarget() {
        android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && TextUtils.equals(info.getSSID(), quoted(ssid));
    }

    private void finish(boolean success) {
        if (receiver == null) {
            return;
        }
        context.unregisterReceiver(receiver);
        receiver = null;
        MainHandler.removeCallbacks(timeoutTask);
        if (!success) {
            undo();
        }
        report(success);
    }

    private void undo() {
        if (previous != null) {
            wifiManager.updateNetwork(previous);
        } else if (added != -1) {
            wifiManager.removeNetwork(added);
        }
    }

    private void report(boolean success) {
        if (callback != null) {
            callback.call(success);
        }
    }

    private WifiConfiguration findConfiguration() {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                if (TextUtils.equals(configuration.SSID, quoted(ssid))) {
                    return configuration;
                }
            }
        }
        return null;
    }

    private WifiConfiguration newConfiguration() {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = quoted(ssid);
        if (!TextUtils.isEmpty(bssid)) {
            configuration.BSSID = bssid;
        }
        if (TextUtils.isEmpty(password)) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            configuration.preSharedKey = quoted(password);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return configuration;
    }

    private static String quoted(String s) {
        return "\"" + s + "\"";
    }
}
