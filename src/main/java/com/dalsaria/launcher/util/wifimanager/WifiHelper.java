/*
 * Entry to the system Wi-Fi for the launcher: one instance per process, on the application
 * context. It tells whether the radio is on, starts scans (WifiScan) and connection attempts
 * (WifiConnect), forgets a network, disconnects, and relays radio on/off changes to registered
 * WifiStateListeners (held weakly, so a finished screen is not kept alive). setDebug turns on
 * logging of these steps.
 */
package com.dalsaria.launcher.util.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dalsaria.launcher.util.wifimanager.wifiConnect.WifiConnect;
import com.dalsaria.launcher.util.wifimanager.wifiScan.WifiScan;
import com.dalsaria.launcher.util.wifimanager.wifiScan.WifiScanListener;
import com.dalsaria.launcher.util.wifimanager.wifiState.WifiStateListener;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.xlog.XLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WifiHelper {

    private static final String TAG = "WifiHelper";

    private static volatile WifiHelper instance;

    private static boolean debug;

    private final Context context;

    private final WifiManager wifiManager;

    private final List<WeakReference<WifiStateListener>> stateListeners = new ArrayList<>();

    private BroadcastReceiver stateReceiver;

    private WifiHelper(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiHelper.class) {
                if (instance == null) {
                    instance = new WifiHelper(context);
                }
            }
        }
        return instance;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    private static void log(String message) {
        if (debug) {
            XLog.i(TAG, message);
        }
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public void registerStateListener(WifiStateListener listener) {
        synchronized (stateListeners) {
            for (WeakReference<WifiStateListener> ref : stateListeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            stateListeners.add(new WeakReference<>(listener));
        }
        if (stateReceiver == null) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    log("wifi state " + state);
                    if (state == WifiManager.WIFI_STATE_ENABLED) {
                        notifyState(true);
                    } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                        notifyState(false);
                    }
                }
            };
            context.registerReceiver(stateReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        } else {
            // The sticky broadcast reached earlier listeners only; tell this one the current state.
            MainHandler.post(() -> listener.onWifiSwitchChanged(isWifiEnabled()));
        }
    }

    private void notifyState(boolean on) {
        List<WifiStateListener> listeners = new ArrayList<>();
        synchronized (stateListeners) {
            Iterator<WeakReference<WifiStateListener>> iterator = stateListeners.iterator();
            while (iterator.hasNext()) {
                WifiStateListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listeners.add(listener);
                }
            }
        }
        for (WifiStateListener listener : listeners) {
            listener.onWifiSwitchChanged(on);
        }
    }

    public WifiScan scan(WifiScanListener listener) {
        log("scan");
        return new WifiScan(context, wifiManager, listener);
    }

    public WifiConnect connect(String ssid, String bssid, String password) {
        log("connect " + ssid + " " + bssid);
        return new WifiConnect(context, wifiManager, ssid, bssid, password);
    }

    /**
     * Forgets every saved configuration of the scanned network (matched by SSID).
     */
    public void removeNetwork(ScanResult scanResult) {
        if (scanResult == null) {
            return;
        }
        log("remove " + scanResult.SSID);
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null) {
            return;
        }
        for (WifiConfiguration configuration : configurations) {
            if (TextUtils.equals(configuration.SSID, "\"" + scanResult.SSID + "\"")) {
                wifiManager.removeNetwork(configuration.networkId);
            }
        }
        wifiManager.saveConfiguration();
    }

    public void disconnect() {
        log("disconnect");
        wifiManager.disconnect();
    }
}
