/*
 * One Wi-Fi scan: start() asks the WifiManager to scan and hands the results to the listener when
 * SCAN_RESULTS_AVAILABLE_ACTION arrives. When the system refuses a new scan (throttled), the last
 * known results are handed over at once.
 */
package com.dalsaria.launcher.util.wifimanager.wifiScan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.dalsaria.library.utils.MainHandler;

import java.util.ArrayList;
import java.util.List;

public class WifiScan {

    private final Context context;
    private final WifiManager wifiManager;
    private final WifiScanListener listener;
    private BroadcastReceiver receiver;

    public WifiScan(Context context, WifiManager wifiManager, WifiScanListener listener) {
        this.context = context;
        this.wifiManager = wifiManager;
        this.listener = listener;
    }

    public void start() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                finish();
            }
        };
        context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        if (!wifiManager.startScan()) {
            MainHandler.post(this::finish);
        }
    }

    private void finish() {
        if (receiver == null) {
            return;
        }
        context.unregisterReceiver(receiver);
        receiver = null;
        List<ScanResult> results = wifiManager.getScanResults();
        listener.onScanResults(results == null ? new ArrayList<>() : results);
    }
}
