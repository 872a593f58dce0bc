/*
 * Process-wide access point for stored download entries: a double-checked singleton opens the
 * ORMLite helper once and offers save, lookup by id or URL, status lookup and delete. Each
 * operation fetches the DAO for DownloadEntry3, whose id type is String. Most methods are
 * synchronized on the instance, and caught failures are turned into false, null or idle instead of
 * exceptions.
 */
package com.bridelor.downloader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bridelor.downloader.model.DownloadEntry3;
import com.bridelor.downloader.model.DownloadStatus2;
import com.bridelor.downloader.util.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DownloadDatabase {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    private static volatile DownloadDatabase instance;
    private DatabaseHelper helper;
    private SQLiteDatabase mDB;
    private DownloadDatabase(Context context) {
        helper = new DatabaseHelper(context);
        // Opening a writable database here runs onCreate or onUpgrade at construction time, before
        // any DAO call.
        mDB = helper.getWritableDatabase();
    }

    /**
     * The Context from the first call is the one the helper keeps; contexts passed later are
     * ignored.
     */
    public static DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadDatabase.class) {
                if (instance == null) {
                    instance = new DownloadDatabase(context);
                }
            }
        }

        return instance;
    }

    public synchronized void save(DownloadEntry3 entry) {
        // The boolean result of saveOrUpdate is discarded, so callers of save cannot see a
        // failure.
        saveOrUpdate(entry);
    }

    public synchronized boolean saveOrUpdate(DownloadEntry3 entry) {
        try {
            Dao<DownloadEntry3, String> dao = helper.getDao(DownloadEntry3.class);
            // createOrUpdate inserts when no row has this entry's id and updates that row
            // otherwise.
            dao.createOrUpdate(entry);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }

        return true;
    }

    public DownloadEntry3 queryById(String id) {
        try {
            Dao<DownloadEntry3, String> dao = helper.getDao(DownloadEntry3.class);
            // Returns null both when no row has this id and when an exception was caught and
            // logged.
            return dao.queryForId(id);

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        return null;
    }

    public synchronized DownloadEntry3 queryByUrl(String url) {
        try {
            Dao<DownloadEntry3, String> dao = helper.getDao(DownloadEntry3.class);
            // If several rows share the URL, the first one the DAO returns is used.
            List<DownloadEntry3> entries = dao.queryForEq("url", url);
            if (entries != null && entries.size() > 0) {
                return entries.get(0);
            }
            return null;

        } catch (SQLException e) {
            // Only SQLException is caught here, and it is treated the same as no match.
            return null;
        }
    }

    public synchronized DownloadStatus2 queryStatus(String id) {
        // Defaults to idle, so an id with no stored entry reads as idle.
        DownloadStatus2 status = DownloadStatus2.idle;
        DownloadEntry3 entry = queryById(id);
        if (entry != null) {
            status = entry.status;
        }

        return status;
    }

    public synchronized void delete3(DownloadEntry3 entry) {
        try {
            Dao<DownloadEntry3, String> dao = helper.getDao(DownloadEntry3.class);
            // ORMLite deletes the row matching the entry's id; failures are logged and not
            // reported to the caller.
            dao.delete(entry);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
