/*
 * Gives two RxJava schedulers names, one backed by a network thread pool and one by a database
 * pool. Their factories are kept in the shared SchedulerSelector under integer keys. initialize
 * registers these factories, and ProviderApplication calls it during startup. net and db look the
 * schedulers up by the same keys. setAllSchedulers registers both keys again, with one given
 * scheduler.
 */
package com.dalsaria.flames.provider.bll.application.configuration.scheduler;

import android.support.annotation.VisibleForTesting;

import com.dalsaria.flames.provider.support.bridge.testable.rx.scheduler.SchedulerSelector;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;

public final class ProviderSchedulers {

    /**
     * These are only lookup keys; put and get must use the same constant, and the two values must
     * differ.
     */
    private static final int NET = 34617;
    private static final int DB = 4997;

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

        schedulerSelector.putScheduler(NET, new SchedulerSelector.SchedulerCreation() {
            @Override
            public Object create() {
                // Schedulers.from wraps the executor so Rx work runs on its threads;
                // SchedulerSelector decides when create is called.
                return Schedulers.from(SchedulerBridge.THREAD_POOL_EXECUTOR_NETWORK);
            }
        });
        schedulerSelector.putScheduler(DB, new SchedulerSelector.SchedulerCreation() {
            @Override
            public Object create() {
                return Schedulers.from(SchedulerBridge.THREAD_POOL_EXECUTOR_DATABASE);
            }
        });
    }

    //-----------------------------------------For testing-----------------------------------

    @VisibleForTesting
    public static void setAllSchedulers(final Scheduler scheduler) {
        // Both keys get the single given scheduler, so network and database work run on it alike.
        SchedulerSelector schedulerSelector = SchedulerSelector.get();

        schedulerSelector.putScheduler(NET, new SchedulerSelector.SchedulerCreation<Scheduler>() {
            @Override
            public Scheduler create() {
                return scheduler;
            }
        });
        schedulerSelector.putScheduler(DB, new SchedulerSelector.SchedulerCreation<Scheduler>() {
            @Override
            public Scheduler create() {
                return scheduler;
            }
        });
    }
}
