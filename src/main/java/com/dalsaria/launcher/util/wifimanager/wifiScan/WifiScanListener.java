/*
 * Receives the access points found by one WifiScan, on the main thread.
 */
package com.dalsaria.launcher.util.wifimanager.wifiScan;

import android.net.wifi.ScanResult;
import android.support.annotation.NonNull;

import java.util.List;

public interface WifiScanListener {
    void onScanResults(@NonNull List<ScanResult> results);
}
