/*
 * Observer of the launcher downloads: DataChanger hands each changed DownloadEntry to notifyUpdate.
 */
package com.dalvino.downloader.notify;

import com.dalvino.downloader.entities.DownloadEntry;

import java.util.Observable;
import java.util.Observer;

public abstract class DataWatcher implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof DownloadEntry) {
            notifyUpdate((DownloadEntry) data);
        }
    }

    public abstract void notifyUpdate(DownloadEntry entry);
}
