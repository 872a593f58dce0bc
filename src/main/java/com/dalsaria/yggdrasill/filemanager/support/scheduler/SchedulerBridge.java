/*
 * The thread pools behind the file manager's network and database schedulers.
 */
package com.dalsaria.yggdrasill.filemanager.support.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SchedulerBridge {

    public static final ExecutorService THREAD_POOL_EXECUTOR_NETWORK = Executors.newFixedThreadPool(4);

    public static final ExecutorService THREAD_POOL_EXECUTOR_DATABASE = Executors.newSingleThreadExecutor();

    private SchedulerBridge() {
    }
}
