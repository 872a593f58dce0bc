/*
 * Adapts java.util.Observer to a typed callback: an update whose payload is a DownloadEntry3 goes
 * to onEntryChanged, and any other payload is ignored.
 */
package com.bridelor.downloader.observer;

import com.bridelor.downloader.model.DownloadEntry3;

import java.util.Observable;
import java.util.Observer;

public abstract class DownloadObserver implements Observer {
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof DownloadEntry3) {
            onEntryChanged((DownloadEntry3) data);
        }
    }

    public abstract void onEntryChanged(DownloadEntry3 entry);
}
