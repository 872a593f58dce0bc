/*
 * Observer of the phrike DataChanger: each status the download service posts reaches
 * notifyUpdate with the entry it concerns.
 */
package com.dalsaria.flames.phrike.core;

import com.dalsaria.flames.phrike.entity.DownloadEntry;

import java.util.Observable;
import java.util.Observer;

public abstract class DataWatcher implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof DownloadEntry) {
            notifyUpdate((DownloadEntry) data);
        }
    }

    public abstract void notifyUpdate(DownloadEntry downloadEntry);
}
