/*
 * Listens for apps being installed, removed or replaced and passes each change on the event bus:
 * a PackageChangeEvent for any screen that marks installed apps, and a PackageChangeTryRecoverEvent
 * for the first and the third home screen, which rebuild their shortcuts and app lists. It is
 * registered once, on the application context, by whichever screen comes first.
 */
package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.library.support.bus.EventBus;

public class PackageReceiver extends BroadcastReceiver {

    private static PackageReceiver receiver;

    public static synchronized void register(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new PackageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String action = intent.getAction();
        String packageName = data.getSchemeSpecificPart();
        String dataString = intent.getDataString();
        EventBus.getInstance().post(new PackageChangeEvent(action, packageName, dataString));
        EventBus.getInstance().post(new PackageChangeTryRecoverEvent(PackageChangeTryRecoverEvent.First, action, packageName, dataString));
        EventBus.getInstance().post(new PackageChangeTryRecoverEvent(PackageChangeTryRecoverEvent.Third, action, packageName, dataString));
    }
}
