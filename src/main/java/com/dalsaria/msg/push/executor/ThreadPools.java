/*
 * Builds two independent bounded thread pools, one for network work and one for database work,
 * with the same sizing and a policy that drops the oldest queued task when full.
 */
package com.dalsaria.msg.push.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 类描述：网络与数据库线程池
 *
 */
public final class ThreadPools {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * CPU count minus one, clamped to the range 2 to 4: 1 CPU gives 2, 4 CPUs give 3, and 8 CPUs
     * give 4.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * With 8 CPUs this is 17. Threads above the core size start only after the 128-slot queue is
     * full.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final ThreadFactory networkThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "EutheniaNET #" + mCount.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> networkQueue = new LinkedBlockingQueue<>(128);
    /**
     * When the queue is full and the maximum number of threads are busy, DiscardOldestPolicy drops
     * the oldest waiting task without notice so that the new one can be admitted.
     */
    public static final Executor networkExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            30, TimeUnit.SECONDS,
            networkQueue,
            networkThreadFactory,
            new ThreadPoolExecutor.DiscardOldestPolicy()
    );

    private static final ThreadFactory dbThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "EutheniaDB #" + mCount.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> dbQueue = new LinkedBlockingQueue<>(128);
    /**
     * Configured the same way as networkExecutor. The static block lets even core threads exit
     * after 30 idle seconds, so both pools can shrink to zero threads.
     */
    public static final Executor dbExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            30, TimeUnit.SECONDS,
            dbQueue,
            dbThreadFactory,
            new ThreadPoolExecutor.DiscardOldestPolicy()
    );

    static {
        ((ThreadPoolExecutor) networkExecutor).allowCoreThreadTimeOut(true);
        ((ThreadPoolExecutor) dbExecutor).allowCoreThreadTimeOut(true);
    }

}
