/*
 * Listens for apps being installed, replaced or removed and posts each as a CarpoEvent on the
 * event bus (the message detail screen follows the install of the app it offers).
 */
package com.dalsaria.flames.provider.bll.application.configuration.carpo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalsaria.library.support.bus.EventBus;

public class CarpoReceiver extends BroadcastReceiver {

    public IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        EmCarpoEventType type;
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            if (replacing) {
                // an update: PACKAGE_REPLACED follows
                return;
            }
            type = EmCarpoEventType.INSTALL;
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
            type = EmCarpoEventType.UPDATE;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            if (replacing) {
                // the removal half of an update: PACKAGE_REPLACED follows
                return;
            }
            type = EmCarpoEventType.UNINSTALL;
        } else {
            return;
        }
        EventBus.get().post(new CarpoEvent(packageName, type, EmCarpoEventResultType.SUCCESS));
    }
}
