package com.dalsaria.euthenia.provider.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Where the ad module runs its work: the main thread (callbacks and views) and the background
 * queues (IO for requests, TaskScheduler for loading ad material).
 */
public final class AdExecutor implements Executor {

    /** Main-thread executor. */
    public static final AdExecutor mainThread = new AdExecutor(new Handler(Looper.getMainLooper()));
    /** Executor of request callbacks (the main thread). */
    public static final AdExecutor executor = mainThread;
    /** Executor of ad view work (the main thread). */
    public static final AdExecutor INSTANCE = mainThread;
    /** Queue of network requests. */
    public static final AdRequestQueue IO = new AdRequestQueue("euthenia-io", 3);
    /** Queue of ad material loading. */
    public static final AdRequestQueue TaskScheduler = new AdRequestQueue("euthenia-task", 2);

    private final Handler handler;

    private AdExecutor(Handler handler) {
        this.handler = handler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
