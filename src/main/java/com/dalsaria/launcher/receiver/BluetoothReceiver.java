/*
 * Hears the Bluetooth adapter being switched on or off (the status bar registers it for
 * ACTION_STATE_CHANGED) and posts a BluetoothChangeEvent, on which the status bar updates its
 * Bluetooth icon.
 */
package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalsaria.launcher.bll.rxevents.BluetoothChangeEvent;
import com.dalsaria.library.support.bus.EventBus;

public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getInstance().post(new BluetoothChangeEvent());
    }
}
