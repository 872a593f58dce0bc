package com.dalsaria.flames.provider.bll.application.configuration.scheduler;

import android.support.annotation.VisibleForTesting;

import com.dalsaria.flames.provider.support.bridge.testable.rx.scheduler.SchedulerSelector;

import io.reactivex.i.a_2;
import io.reactivex.v;

public final class ProviderSchedulers {

    private static final int NET = 34617;
    private static final int DB = 4997;

    private ProviderSchedulers() {
    }

    public static v net() {
        return SchedulerSelector.get().getScheduler(NET);
    }

    public static v db() {
        return SchedulerSelector.get().getScheduler(DB);
    }

    public static void initialize() {
        SchedulerSelector schedulerSelector = SchedulerSelector.get();

        schedulerSelector.putScheduler(NET, new SchedulerSelector.SchedulerCreation() {
            @Override
            public Object create() {
                return a_2.b(SchedulerBridge.THREAD_POOL_EXECUTOR_NETWORK);
            }
        });
        schedulerSelector.putScheduler(DB, new SchedulerSelector.SchedulerCreation() {
            @Override
            public Object create() {
                return a_2.b(SchedulerBridge.THREAD_POOL_EXECUTOR_DATABASE);
            }
        });
    }

    //-----------------------------------------For testing-----------------------------------

    @VisibleForTesting
    public static void setAllSchedulers(final v scheduler) {
        SchedulerSelector schedulerSelector = SchedulerSelector.get();

        schedulerSelector.putScheduler(NET, new SchedulerSelector.SchedulerCreation<v>() {
            @Override
            public v create() {
                return scheduler;
            }
        });
        schedulerSelector.putScheduler(DB, new SchedulerSelector.SchedulerCreation<v>() {
            @Override
            public v create() {
                return scheduler;
            }
        });
    }
}
