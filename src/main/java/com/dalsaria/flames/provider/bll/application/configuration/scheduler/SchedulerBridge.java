/*
 * The thread pools behind the provider's schedulers: a small pool for server calls and one
 * thread for the database, so database work runs in order.
 */
package com.dalsaria.flames.provider.bll.application.configuration.scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class SchedulerBridge {

    static final Executor THREAD_POOL_EXECUTOR_NETWORK = newPool("flames-net", 4);
    static final Executor THREAD_POOL_EXECUTOR_DATABASE = newPool("flames-db", 1);

    private SchedulerBridge() {
    }

    private static ExecutorService newPool(final String name, int threads) {
        return Executors.newFixedThreadPool(threads, new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
