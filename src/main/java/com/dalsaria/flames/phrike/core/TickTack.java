/*
 * Throttle for progress notices of the phrike downloads: needToNotify answers true at most once
 * per interval, so a task reports progress no more often than that.
 */
package com.dalsaria.flames.phrike.core;

public class TickTack {

    private static final long INTERVAL_MS = 100L;

    private static TickTack instance;

    private long lastStamp;

    private TickTack() {
    }

    public static synchronized TickTack getInstance() {
        if (instance == null) {
            instance = new TickTack();
        }
        return instance;
    }

    public synchronized boolean needToNotify() {
        long stamp = System.currentTimeMillis();
        if (stamp - lastStamp >= INTERVAL_MS) {
            lastStamp = stamp;
            return true;
        }
        return false;
    }
}
