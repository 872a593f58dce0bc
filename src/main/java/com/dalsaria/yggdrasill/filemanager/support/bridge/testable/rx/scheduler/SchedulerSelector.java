/*
 * One process-wide table of Rx schedulers by key. putScheduler registers how to make the
 * scheduler of a key (tests put a trampoline one); getScheduler makes it on first use and keeps
 * it, null for a key nobody registered.
 */
package com.dalsaria.yggdrasill.filemanager.support.bridge.testable.rx.scheduler;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Scheduler;

public final class SchedulerSelector {

    public interface SchedulerCreator {
        Scheduler create();
    }

    private static final SchedulerSelector INSTANCE = new SchedulerSelector();

    private final Map<Integer, SchedulerCreator> creators = new HashMap<>();
    private final Map<Integer, Scheduler> schedulers = new HashMap<>();

    private SchedulerSelector() {
    }

    public static SchedulerSelector get() {
        return INSTANCE;
    }

    public synchronized void putScheduler(int key, SchedulerCreator creator) {
        creators.put(key, creator);
        schedulers.remove(key);
    }

    public synchronized Scheduler getScheduler(int key) {
        Scheduler scheduler = schedulers.get(key);
        if (scheduler == null) {
            SchedulerCreator creator = creators.get(key);
            if (creator == null) {
                return null;
            }
            scheduler = creator.create();
            schedulers.put(key, scheduler);
        }
        return scheduler;
    }
}
