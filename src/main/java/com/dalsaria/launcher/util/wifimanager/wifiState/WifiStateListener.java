/*
 * Told when the Wi-Fi radio has been switched on or off (WIFI_STATE_CHANGED_ACTION). The broadcast
 * is sticky, so a listener also hears the current state right after it registers.
 */
package com.dalsaria.launcher.util.wifimanager.wifiState;

public interface WifiStateListener {
    void onWifiSwitchChanged(boolean on);
}
