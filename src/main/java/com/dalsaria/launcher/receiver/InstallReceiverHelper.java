/*
 * Tells observers when the user was handed to another app by the launcher: an app or an installer
 * was started (notifyStarted), an install went through (notifyInstallFinished) or an app was
 * uninstalled (onAppUninstalled). Each observer gets the kind of change as a string. register()
 * also hooks the system's package broadcasts, so installs and removals made outside the launcher
 * reach the observers too. The home screen clears the observers when it is not the first run.
 */
package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;

public final class InstallReceiverHelper {

    private static final Observable observable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    private static BroadcastReceiver receiver;

    private InstallReceiverHelper() {
    }

    public static synchronized void register(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    notifyInstallFinished();
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    onAppUninstalled();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public static Observable getObservable() {
        return observable;
    }

    public static void notifyStarted() {
        observable.notifyObservers("started");
    }

    public static void notifyInstallFinished() {
        observable.notifyObservers("installed");
    }

    public static void onAppUninstalled() {
        observable.notifyObservers("uninstalled");
    }
}
