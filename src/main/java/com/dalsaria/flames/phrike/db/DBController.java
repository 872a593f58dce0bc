/*
 * Gives the program one shared gateway to the ORMLite database that OrmDBHelper opens, storing
 * download entries and message history rows. Callers take the single instance from getInstance,
 * which opens the writable database on first use. Each query, save or delete method then fetches a
 * DAO from the helper and runs one operation. Database errors are caught inside these methods
 * instead of being thrown.
 */
package com.dalsaria.flames.phrike.db;

import android.database.sqlite.SQLiteDatabase;

import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;
import com.dalsaria.flames.provider.bll.application.ProviderApplication;
import com.dalsaria.flames.provider.dal.db.model.MessageHistory;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBController {

    private OrmDBHelper mDBhelper;
    private SQLiteDatabase mDB;
    /**
     * Volatile so that a thread that skips the lock in getInstance still sees a fully constructed
     * instance.
     */
    private static volatile DBController instance;

    /**
     * Opens the writable database at once, so any creation or upgrade of the database happens
     * during the first getInstance call.
     */
    private DBController() {
        mDBhelper = new OrmDBHelper(ProviderApplication.getInstance().getApplication());
        mDB = mDBhelper.getWritableDatabase();
    }

    /**
     * Double-checked locking: the outer null test avoids the class lock once the instance exists,
     * and the inner test stops two threads that both saw null from each building one.
     */
    public static DBController getInstance() {
        if (instance == null) {
            synchronized (DBController.class) {
                if (instance == null) {
                    instance = new DBController();
                }
            }
        }
        return instance;
    }

    public synchronized void newOrUpdate(DownloadEntry entry) {
        realNewOrUpdate(entry);
    }

    /**
     * createOrUpdate inserts when no row has the entry's id and updates otherwise; any exception
     * is printed and reported as false.
     */
    public synchronized boolean realNewOrUpdate(DownloadEntry entry) {
        try {
            final Dao<DownloadEntry, String> userDao = mDBhelper.getDao(DownloadEntry.class);
            userDao.createOrUpdate(entry);
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * Yields null when the DAO or the query throws, so callers must test for null as well as for
     * an empty list.
     */
    public synchronized ArrayList<DownloadEntry> queryAll() {
        try {
            final Dao<DownloadEntry, String> userDao = mDBhelper.getDao(DownloadEntry.class);
            List<DownloadEntry> xmsgs = userDao.queryForAll();
            return (ArrayList<DownloadEntry>) xmsgs;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    public synchronized boolean newOrUpdate(MessageHistory entry) {
        try {
            final Dao<MessageHistory, String> userDao = mDBhelper
                    .getDao(MessageHistory.class);
            userDao.createOrUpdate(entry);
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return false;
    }

    /**
     * Exceptions here are swallowed without printing, so a null result leaves no trace of its
     * cause.
     */
    public synchronized ArrayList<MessageHistory> queryAllMessageHistory() {
        try {
            final Dao<MessageHistory, String> userDao = mDBhelper
                    .getDao(MessageHistory.class);
            List<MessageHistory> xmsgs = userDao.queryForAll();
            return (ArrayList<MessageHistory>) xmsgs;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Null means either that no row has this primary key or that the lookup failed.
     */
    public DownloadEntry queryById(String id) {
        try {
            final Dao<DownloadEntry, String> userDao = mDBhelper.getDao(DownloadEntry.class);
            DownloadEntry sfxyApplication = userDao.queryForId(id);
            return sfxyApplication;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Matches the url1 column and returns the first row found, or null when nothing matches or the
     * query throws.
     */
    public synchronized DownloadEntry queryByUrl(String url) {
        try {
            Dao<DownloadEntry, String> userDao = mDBhelper.getDao(DownloadEntry.class);
            List<DownloadEntry> list = userDao.queryForEq("url1", url);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
        }

        return null;
    }

    /**
     * Reads the whole table on each call and returns the first entry, in query order, whose
     * packName equals the given name.
     */
    public synchronized DownloadEntry findbyp(String packageName) {
        List<DownloadEntry> entries = queryAll();
        if (entries == null) {
            return null;
        }

        for (DownloadEntry entry : entries
                ) {
            if (entry.packName.equals(packageName)) {
                return entry;
            }

        }
        return null;
    }

    /**
     * The string is used as the primary key through queryById; a missing row and a failed lookup
     * both report idle.
     */
    public synchronized DownloadStatus findState(String url) {
        DownloadEntry entry = queryById(url);
        if (entry != null) {
            return entry.status;
        } else {
            return DownloadStatus.idle;
        }
    }

    public synchronized void delete(DownloadEntry entry) {
        try {
            final Dao<DownloadEntry, String> userDao = mDBhelper
                    .getDao(DownloadEntry.class);
            userDao.delete(entry);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public synchronized void delete(MessageHistory entry) {
        try {
            final Dao<MessageHistory, String> userDao = mDBhelper
                    .getDao(MessageHistory.class);
            // Deletes by the entry's id field rather than by the whole object.
            userDao.deleteById(entry.id);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public synchronized void deleteById(String id) {
        try {
            final Dao<DownloadEntry, String> userDao = mDBhelper
                    .getDao(DownloadEntry.class);
            userDao.deleteById(id);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


}
