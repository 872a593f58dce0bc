/*
 * Listens for connectivity changes and posts a NetworkChangeEvent telling whether the network is
 * now available. It is registered once, on the application context.
 */
package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.utils.NetworkUtils;

public class NetworkReceiver extends BroadcastReceiver {

    private static NetworkReceiver receiver;

    public static synchronized void register(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new NetworkReceiver();
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getInstance().post(new NetworkChangeEvent(NetworkUtils.isNetworkAvailable(context)));
    }
}
