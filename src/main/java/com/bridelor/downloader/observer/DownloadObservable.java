/*
 * Hands every state change of a push download (progress, paused, completed, error, cancelled) to
 * the DownloadObservers registered through DownloadManager2.
 */
package com.bridelor.downloader.observer;

import android.content.Context;

import com.bridelor.downloader.model.DownloadEntry3;

import java.util.Observable;

public class DownloadObservable extends Observable {

    private static DownloadObservable instance;

    private DownloadObservable() {
    }

    public static synchronized DownloadObservable getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadObservable();
        }
        return instance;
    }

    public void notifyEntryChanged(DownloadEntry3 entry) {
        setChanged();
        notifyObservers(entry);
    }
}
