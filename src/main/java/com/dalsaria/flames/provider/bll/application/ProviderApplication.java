/*
 * Holds the app context, channel and device id in a process-wide singleton and starts the app's
 * startup wiring. Call initialize before the getters, because until then they return null. It
 * registers the scheduler factories on the calling thread, then starts a new thread for the rest:
 * the download listener, the broadcast receiver, the bus debug flag and the debug setting. So that
 * work may still be running when initialize returns.
 */
package com.dalsaria.flames.provider.bll.application;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dalsaria.flames.phrike.core.DownloadManager;
import com.dalsaria.flames.provider.bll.application.configuration.carpo.CarpoReceiver;
import com.dalsaria.flames.provider.bll.application.configuration.phrike.PhrikeApkEventListener;
import com.dalsaria.flames.provider.bll.application.configuration.scheduler.ProviderSchedulers;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.flames.ui.util.AxisUtil;

public class ProviderApplication {

    private static final String TAG = ProviderApplication.class.getSimpleName();

    /**
     * The instance is built when Holder is first loaded, on the first call here; JVM class
     * initialization makes that creation thread-safe.
     */
    public static ProviderApplication getInstance(){
        return Holder.instance;
    }

    private static class Holder {
        @SuppressLint("StaticFieldLeak")
        private static ProviderApplication instance = new ProviderApplication();
    }


    private Context context;
    private String channel;
    private String deviceEid;

    private boolean buildConfigDebug;

    private ProviderApplication() {
    }

    public Context getApplication() {
        return context;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceEid() {
        return deviceEid;
    }

    /**
     * Always false, whatever has been set elsewhere.
     */
    public static boolean isProdEnv() {
        return false;
    }

    public void initialize(final Context context, String channel, String deviceEid) {
        this.context = context;
        this.channel = channel;
        this.deviceEid = deviceEid;

        // This runs on the caller's thread, so the net and db factories are registered before
        // initialize returns.
        ProviderSchedulers.initialize();
        new Thread(new Runnable() {
            @Override
            public void run() {
                AxisUtil.init();
                // Registered with the application context rather than the passed context.
                DownloadManager.getInstance().register(new PhrikeApkEventListener(), context.getApplicationContext());
                CarpoReceiver carpoReceiver = new CarpoReceiver();
                context.registerReceiver(carpoReceiver, carpoReceiver.getFilter());
                EventBus.setDebug(false);
                // This runs on the background thread, so it sets the flag to false even if a
                // caller set it to true earlier.
                setBuildConfigDebug(false);
            }
        }).start();
    }

    /**
     * Returns this so calls can be chained.
     */
    public ProviderApplication setBuildConfigDebug(boolean buildConfigDebug) {
        this.buildConfigDebug = buildConfigDebug;
        return this;
    }

    public boolean isBuildConfigDebug() {
        return buildConfigDebug;
    }
}
