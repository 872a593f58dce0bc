/*
 * Hub between the phrike download service and its watchers. It keeps the entries the service has
 * operated on, by id, with their latest status; postStatus records an entry and hands it to every
 * DataWatcher. It also holds the PhrikeListener the manager registered, which the service gives to
 * each download task. Entries that were paused or failed are the recoverable ones.
 */
package com.dalsaria.flames.phrike.core;

import com.dalsaria.flames.phrike.contract.PhrikeListener;
import com.dalsaria.flames.phrike.db.DBController;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

public class DataChanger extends Observable {

    private static DataChanger instance;

    private final Map<String, DownloadEntry> operatedEntries = new LinkedHashMap<>();

    private PhrikeListener phrikeListener;

    private DataChanger() {
    }

    public static synchronized DataChanger getInstance() {
        if (instance == null) {
            instance = new DataChanger();
        }
        return instance;
    }

    public synchronized void setPhrikeListener(PhrikeListener listener) {
        this.phrikeListener = listener;
    }

    public synchronized PhrikeListener getPhrikeListener() {
        return phrikeListener;
    }

    public void postStatus(DownloadEntry entry) {
        synchronized (this) {
            operatedEntries.put(entry.id, entry);
            setChanged();
        }
        notifyObservers(entry);
    }

    public synchronized void removeStatus(DownloadEntry entry) {
        operatedEntries.remove(entry.id);
    }

    public synchronized void addToOperatedEntryMap(String id, DownloadEntry entry) {
        operatedEntries.put(id, entry);
    }

    public synchronized ArrayList<DownloadEntry> queryAllRecoverableEntries() {
        ArrayList<DownloadEntry> recoverable = null;
        for (DownloadEntry entry : operatedEntries.values()) {
            if (entry.status == DownloadStatus.paused || entry.status == DownloadStatus.error) {
                if (recoverable == null) {
                    recoverable = new ArrayList<>();
                }
                recoverable.add(entry);
            }
        }
        return recoverable;
    }

    public synchronized void deleteDownloadEntry(String id) {
        operatedEntries.remove(id);
        DBController.getInstance().deleteById(id);
    }
}
