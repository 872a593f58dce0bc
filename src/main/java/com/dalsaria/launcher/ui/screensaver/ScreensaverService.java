/*
 * The screensaver's idle timer. It watches the key (and touch) input of the launcher's own
 * activities: the Window.Callback of the activity that launches it, and of every activity resumed
 * after the first launch, is wrapped so that each dispatched event marks the time of the last
 * input. When one of the launcher's activities is in front and no input came for the set delay
 * (SCREENSAVER_IS_OPEN_TIME, 1-30 min, default 5), ScreensaverActivity starts; that activity stops
 * this service and launches it again when it closes. The service stops itself when the
 * screensaver is switched off (SCREENSAVER_IS_OPEN). Input in other apps cannot be seen, so the
 * timer only fires while the launcher is in front.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Window;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public class ScreensaverService extends Service {

    private static final long DEFAULT_DELAY = 5 * 60 * 1000L;

    /**
     * Uptime of the last key or touch event seen in one of the launcher's windows.
     */
    private static volatile long lastInputTime = SystemClock.uptimeMillis();
    private static boolean watching;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable checkIdle = this::checkIdle;
    private long delay = DEFAULT_DELAY;

    public static void launch(final Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            startWatching(context);
            context.startService(new Intent(context, ScreensaverService.class));
        });
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, ScreensaverService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SettingsStore settings = ZMApplication.instance.getAppComponent().getSettingsStore();
        Boolean open = settings.isLoggedIn();
        if (open == null || !open) {
            stopSelf();
            return START_NOT_STICKY;
        }
        delay = DEFAULT_DELAY;
        String time = settings.getToken();
        if (!TextUtils.isEmpty(time)) {
            try {
                delay = Long.parseLong(time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        lastInputTime = SystemClock.uptimeMillis();
        schedule(delay);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkIdle);
        super.onDestroy();
    }

    private void schedule(long after) {
        handler.removeCallbacks(checkIdle);
        handler.postDelayed(checkIdle, Math.max(after, 1000L));
    }

    private void checkIdle() {
        long idle = SystemClock.uptimeMillis() - lastInputTime;
        if (idle < delay) {
            schedule(delay - idle);
            return;
        }
        if (!isLauncherInFront() || !ScreensaverActivity.start(this)) {
            lastInputTime = SystemClock.uptimeMillis();
            schedule(delay);
        }
    }

    private static boolean isLauncherInFront() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Wraps the window of the launching activity, and from the first launch on the window of every
     * resumed activity of the launcher (the screensaver's own excepted).
     */
    private static void startWatching(Context context) {
        if (context instanceof Activity && !(context instanceof ScreensaverActivity)) {
            watchInput(((Activity) context).getWindow());
        }
        if (watching) {
            return;
        }
        watching = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (!(activity instanceof ScreensaverActivity)) {
                    watchInput(activity.getWindow());
                    lastInputTime = SystemClock.uptimeMillis();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Puts a recording wrapper around the window's callback (once per window): key and touch
     * events update lastInputTime, then go on to the activity unchanged.
     */
    private static void watchInput(Window window) {
        final Window.Callback callback = window.getCallback();
        if (callback == null || Proxy.isProxyClass(callback.getClass())) {
            return;
        }
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class[]{Window.Callback.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if ("dispatchKeyEvent".equals(name) || "dispatchTouchEvent".equals(name)) {
                        lastInputTime = SystemClock.uptimeMillis();
                    }
                    try {
                        return method.invoke(callback, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
    }
}
