/*
 * The schedulers the app hands to subscribeOn/observeOn. The main-thread names all give Android's
 * main looper. db() is one background thread, so database work runs one task at a time in the
 * order it was subscribed; net() and network() share a small pool for server calls. Both are made
 * by initialize(), which the application calls while starting, before anything subscribes on
 * them. The other worker names give RxJava's io pool, and computation() its computation pool.
 */
package com.dalsaria.library.support.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppSchedulers {

    private static final int NETWORK_THREADS = 4;

    private static volatile Scheduler database;
    private static volatile Scheduler network;

    private AppSchedulers() {
    }

    public static void initialize() {
        database = Schedulers.from(newExecutor("app-db", 1));
        network = Schedulers.from(newExecutor("app-net", NETWORK_THREADS));
    }

    // Idle threads end after a minute, so the pools of an earlier initialize() do not stay alive.
    private static ThreadPoolExecutor newExecutor(final String name, int threads) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable runnable) {
                        return new Thread(runnable, name + "-" + count.incrementAndGet());
                    }
                });
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler observeScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler db() {
        return database;
    }

    public static Scheduler net() {
        return network;
    }

    public static Scheduler network() {
        return network;
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler async() {
        return Schedulers.io();
    }

    public static Scheduler workThread() {
        return Schedulers.io();
    }

    public static Scheduler subscribeScheduler() {
        return Schedulers.io();
    }

    public static Scheduler computation() {
        return Schedulers.computation();
    }
}
