/*
 * Keeps download records in an ORMLite database through one shared instance, built with the first
 * context passed to getInstance. Every call fetches the DownloadEntry DAO from OrmDBHelper,
 * catches failures, logs them and returns null, false or a default value. Most methods synchronize
 * on the instance, so calls through them run one at a time; findbyp and findState reach the other
 * queries reentrantly.
 */
package com.dalvino.downloader;

import android.content.Context;

import com.dalvino.downloader.entities.DalsariaDownEntry;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalvino.downloader.utilities.Trace;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class DBController {

    private static volatile DBController instance;
    private OrmDBHelper mDBhelper;


    private DBController(Context context) {
        mDBhelper = new OrmDBHelper(context);
    }

    /**
     * Double-checked locking on the volatile field creates a single instance; contexts passed on
     * later calls are ignored.
     */
    static DBController getInstance(Context c) {
        if (instance == null) {
            synchronized (DBController.class) {
                if (instance == null) {
                    instance = new DBController(c);
                }
            }
        }
        return instance;
    }


    /**
     * Same as realNewOrUpdate, but the success flag is dropped.
     */
    synchronized void newOrUpdate(DownloadEntry entry) {
        realNewOrUpdate(entry);
    }

    /**
     * createOrUpdate inserts when no row has the entry's id and updates that row otherwise; false
     * comes back after the stack trace is printed if the DAO call fails.
     */
    synchronized boolean realNewOrUpdate(DownloadEntry entry) {
        try {
            mDBhelper.getDao(DownloadEntry.class).createOrUpdate(entry);
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }


    /**
     * Returns null, not an empty list, when the query fails, so callers must check for it.
     */
    protected synchronized ArrayList<DownloadEntry> queryAll() {
        try {

            return (ArrayList<DownloadEntry>) mDBhelper
                    .getDao(DownloadEntry.class).queryForAll();


        } catch (Exception e) {
            Trace.e(e.getMessage());
        }
        return null;
    }

    DownloadEntry queryById(String id) {

        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            return dao.queryForId(id);
        } catch (Exception e) {
            Trace.e(e.getMessage());
        }
        return null;
    }

    synchronized DownloadEntry queryByUrl(String url) {

        try {
            // Matches the url column exactly; if several rows share a URL, only the first one
            // returned is used.
            List<DownloadEntry> list = mDBhelper.getDao(DownloadEntry.class).queryForEq("url", url);
            if (list == null || list.size() <= 0) {
                return null;
            }
            return list.get(0);
        } catch (SQLException e) {
            Trace.e(e.getMessage());
        }
        return null;
    }

    /**
     * A linear scan over every row, comparing packName with p; the first match is wrapped in a new
     * DalsariaDownEntry, and null comes back when nothing matches or queryAll failed.
     */
    synchronized DalsariaDownEntry findbyp(String p) {

        ArrayList<DownloadEntry> all = queryAll();
        if (all == null) {
            return null;
        }
        for (DownloadEntry t : all) {
            if (t.packName.equals(p)) {
                return new DalsariaDownEntry(t);
            }
        }

        return null;
    }

    synchronized DownloadStatus findState(String id) {

        // A missing row and a failed lookup both read as idle.
        DownloadEntry entry = queryById(id);
        return entry != null ? entry
                .status : DownloadStatus.idle;
    }


    synchronized void delete(DownloadEntry down) {
        try {
            mDBhelper.getDao(DownloadEntry.class).delete(down);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Removes by primary key; an unknown id leaves the table unchanged, and errors only print a
     * stack trace.
     */
    synchronized void deleteById(String id) {

        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            dao.deleteById(id);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

}
