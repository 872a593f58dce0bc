/*
 * Background service started by MainActivity that watches the HOME key (the system's
 * close-system-dialogs broadcast with reason "homekey"). When this launcher is not the device's
 * home app, a HOME press brings up HomeDialogActivity: the home chooser (type 2) while the "don't
 * remind" box has not been ticked (DESKTOP_REMINDING_IS_OPEN), or, once it has and this launcher
 * was the permanent choice (HOME_PERMANENT_CHOICE), the jump straight back here (type 1). The
 * chooser's ".Service.homeCatch" local broadcast (it lost focus to another window) ends the
 * current catch, so the next HOME press is handled afresh.
 */
package com.dalsaria.launcher.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.ui.main.dialog.home.HomeDialogActivity;
import com.dalsaria.launcher.util.HomeLauncherHelper;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.xlog.XLog;

public class HomeKeyEventCatchService extends Service {
    private static final String TAG = HomeKeyEventCatchService.class.getSimpleName();

    public static void start(Context context) {
        context.startService(new Intent(context, HomeKeyEventCatchService.class));
    }

    /**
     * True from a HOME press that opened a dialog until the dialog is gone or lost focus.
     */
    private boolean catching;

    private final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && "homekey".equals(intent.getStringExtra("reason"))) {
                onHomeKey();
            }
        }
    };

    private final BroadcastReceiver homeCatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            catching = false;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        LocalBroadcastManager.getInstance(this).registerReceiver(homeCatchReceiver, new IntentFilter(".Service.homeCatch"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private void onHomeKey() {
        // As the device's home app this launcher comes up by itself on HOME.
        if (HomeLauncherHelper.isDefaultLauncher(this)) {
            return;
        }
        KeyValueStore settings = ZMApplication.instance.getAppComponent().getKeyValueStore();
        Boolean dialogShown = settings.getValue("IsShowHomeDilog", Boolean.class);
        if (catching && dialogShown != null && dialogShown) {
            return;
        }
        int type;
        if (!TextUtils.equals(settings.getString("DESKTOP_REMINDING_IS_OPEN"), "false")) {
            type = 2;
        } else if (TextUtils.equals(settings.getString("HOME_PERMANENT_CHOICE"), "true")) {
            // The user chose this launcher for good: come back here, unless already in front.
            if (AppUtils.isAppInForeground()) {
                return;
            }
            type = 1;
        } else {
            return;
        }
        XLog.i(TAG, "HOME key, open home dialog type " + type);
        catching = true;
        HomeDialogActivity.start(this, type);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(homeKeyReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(homeCatchReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
