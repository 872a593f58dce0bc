/*
 * Supplies network and database RxJava schedulers by looking them up in the shared
 * SchedulerSelector under two int keys. initialize registers suppliers built on the
 * SchedulerBridge network and database executors, and setAllSchedulers registers one given
 * scheduler under both keys instead. net and db only read from the selector, so what they return
 * depends on which of those two ran last.
 */
package com.dalsaria.yggdrasill.filemanager.support.scheduler;

import android.support.annotation.VisibleForTesting;

import com.dalsaria.yggdrasill.filemanager.support.bridge.testable.rx.scheduler.SchedulerSelector;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class ProviderSchedulers {

    private ProviderSchedulers() {
    }

    public static Scheduler net() {
        return SchedulerSelector.get().getScheduler(NET);
    }

    public static Scheduler db() {
        return SchedulerSelector.get().getScheduler(DB);
    }

    public static void initialize() {
        SchedulerSelector schedulerSelector = SchedulerSelector.get();
        // Registered as lambdas, so Schedulers.from wraps the executor only when the selector
        // invokes the supplier.
        schedulerSelector.putScheduler(NET, () -> Schedulers.from(SchedulerBridge.THREAD_POOL_EXECUTOR_NETWORK));
        schedulerSelector.putScheduler(DB, () -> Schedulers.from(SchedulerBridge.THREAD_POOL_EXECUTOR_DATABASE));
    }

    @VisibleForTesting
    public static void setAllSchedulers(Scheduler scheduler) {
        SchedulerSelector schedulerSelector = SchedulerSelector.get();
        // Both keys get the same instance, so network and database work run on one scheduler.
        schedulerSelector.putScheduler(NET, () -> scheduler);
        schedulerSelector.putScheduler(DB, () -> scheduler);
    }

    /**
     * The two keys must differ, or both kinds of scheduler would share one entry.
     */
    private static final int NET = 34617;

    private static final int DB = 4997;
}
