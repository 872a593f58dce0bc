/*
 * Listens for USB storage being mounted or taken away and posts a UsbChangeEvent (mounted or
 * not). It is registered once, on the application context.
 */
package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.library.support.bus.EventBus;

public class UsbReceiver extends BroadcastReceiver {

    private static UsbReceiver receiver;

    public static synchronized void register(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new UsbReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addDataScheme("file");
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getInstance().post(new UsbChangeEvent(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())));
    }
}
