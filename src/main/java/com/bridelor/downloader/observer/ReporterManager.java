/*
 * Process-wide holder for one TaskReporter. The instance is created lazily with double-checked
 * locking, and the volatile field makes threads see it fully constructed. callback is null until
 * it is assigned.
 */
package com.bridelor.downloader.observer;

public class ReporterManager {
    private static volatile ReporterManager instance;
    public TaskReporter callback;

    private ReporterManager() {
    }

    public TaskReporter getCallback() {
        return callback;
    }

    public static ReporterManager getInstance() {
        if (instance == null) {
            synchronized (ReporterManager.class) {
                if (instance == null) {
                    instance = new ReporterManager();
                }
            }
        }
        return instance;
    }
}
