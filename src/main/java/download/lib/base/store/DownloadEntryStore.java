/*
 * The self-update downloads' entries by id. Every save or delete is handed to the watchers
 * (DownloadManager.addWatcher), so they see each state the download service records.
 */
package download.lib.base.store;

import android.content.Context;

import com.dalsaria.downloader.entities.DownloadEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Observable;

public class DownloadEntryStore extends Observable {

    private static DownloadEntryStore instance;

    private final LinkedHashMap<String, DownloadEntry> entries = new LinkedHashMap<>();

    private DownloadEntryStore() {
    }

    public static synchronized DownloadEntryStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadEntryStore();
        }
        return instance;
    }

    public void save(DownloadEntry entry) {
        synchronized (entries) {
            entries.put(entry.id, entry);
        }
        setChanged();
        notifyObservers(entry);
    }

    public boolean hasEntry(String id) {
        synchronized (entries) {
            return entries.containsKey(id);
        }
    }

    public DownloadEntry findEntry(String id) {
        synchronized (entries) {
            return entries.get(id);
        }
    }

    public ArrayList<DownloadEntry> loadAll() {
        synchronized (entries) {
            return new ArrayList<>(entries.values());
        }
    }

    public void delete(DownloadEntry entry) {
        synchronized (entries) {
            entries.remove(entry.id);
        }
        setChanged();
        notifyObservers(entry);
    }
}
