package com.dalsaria.euthenia.provider.dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A queue of background work of the ad module (requests, ad loading), run by a small thread pool.
 */
public class AdRequestQueue {

    private final ExecutorService service;

    public AdRequestQueue(final String name, int threads) {
        final AtomicInteger count = new AtomicInteger();
        service = Executors.newFixedThreadPool(threads, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void enqueue(Runnable runnable) {
        service.execute(runnable);
    }

    public void execute(Runnable runnable) {
        service.execute(runnable);
    }

    public Future<?> submit(Runnable runnable) {
        return service.submit(runnable);
    }
}
