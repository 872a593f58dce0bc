/*
 * A rate limiter shared process-wide through getInstance: needToNotify is true at most once per
 * 100 ms.
 */
package com.bridelor.downloader.util;

public class NotifyThrottle {

    private static NotifyThrottle instance;

    private long mLastStamp;

    private long duration = 100l;

    private NotifyThrottle() {

    }

    public static synchronized NotifyThrottle getInstance() {
        if (instance == null) {
            instance = new NotifyThrottle();
        }
        return instance;
    }


    public synchronized boolean needToNotify() {
        long stamp = System.currentTimeMillis();
        // mLastStamp starts at 0, so the first call passes; calls at 1000, 1050 and 1100 ms give
        // true, false and true.
        if (stamp - mLastStamp >= duration) {
            mLastStamp = stamp;
            return true;
        }
        return false;
    }

}
