/*
 * Registry of schedulers by key: putScheduler stores how to make one, getScheduler makes it on
 * first use and keeps it. Tests put other creations under the same keys.
 */
package com.dalsaria.flames.provider.support.bridge.testable.rx.scheduler;

import io.reactivex.Scheduler;

import java.util.HashMap;
import java.util.Map;

public final class SchedulerSelector {

    public interface SchedulerCreation<T> {
        T create();
    }

    private static final SchedulerSelector INSTANCE = new SchedulerSelector();

    private final Map<Integer, SchedulerCreation> creations = new HashMap<>();
    private final Map<Integer, Scheduler> schedulers = new HashMap<>();

    private SchedulerSelector() {
    }

    public static SchedulerSelector get() {
        return INSTANCE;
    }

    public synchronized void putScheduler(int key, SchedulerCreation creation) {
        creations.put(key, creation);
        schedulers.remove(key);
    }

    public synchronized Scheduler getScheduler(int key) {
        Scheduler scheduler = schedulers.get(key);
        if (scheduler == null) {
            SchedulerCreation creation = creations.get(key);
            if (creation == null) {
                throw new IllegalStateException("no scheduler put under " + key + ": initialise ProviderSchedulers first");
            }
            scheduler = (Scheduler) creation.create();
            schedulers.put(key, scheduler);
        }
        return scheduler;
    }
}
