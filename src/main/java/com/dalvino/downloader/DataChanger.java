/*
 * Hub between the download service and the watchers: keeps the last state of every entry the
 * service has handled and hands each status change to the registered DataWatchers.
 */
package com.dalvino.downloader;

import android.content.Context;

import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalvino.downloader.entities.DownloadEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Observable;

public class DataChanger extends Observable {

    private static DataChanger instance;

    private final Context context;
    private final LinkedHashMap<String, DownloadEntry> mOperatedEntries = new LinkedHashMap<>();

    private DataChanger(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DataChanger getInstance(Context context) {
        if (instance == null) {
            instance = new DataChanger(context);
        }
        return instance;
    }

    /**
     * 记录并通知下载状态变化
     */
    public void postStatus(DownloadEntry entry) {
        synchronized (mOperatedEntries) {
            mOperatedEntries.put(entry.id, entry);
        }
        setChanged();
        notifyObservers(entry);
    }

    public void addToOperatedEntryMap(String id, DownloadEntry entry) {
        synchronized (mOperatedEntries) {
            mOperatedEntries.put(id, entry);
        }
    }

    /**
     * 可恢复的下载项：暂停或出错的任务
     */
    public ArrayList<DownloadEntry> queryAllRecoverableEntries() {
        ArrayList<DownloadEntry> entries = new ArrayList<>();
        synchronized (mOperatedEntries) {
            for (DownloadEntry entry : mOperatedEntries.values()) {
                if (entry.status == DownloadStatus.paused || entry.status == DownloadStatus.error) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    public void removeStatus(DownloadEntry entry) {
        synchronized (mOperatedEntries) {
            mOperatedEntries.remove(entry.id);
        }
    }

    /**
     * 删除下载记录（内存与数据库）
     */
    public void deleteDownloadEntry(String id) {
        synchronized (mOperatedEntries) {
            mOperatedEntries.remove(id);
        }
        DBController.getInstance(context).deleteById(id);
    }
}
