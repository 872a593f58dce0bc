package com.dalsaria.euthenia.provider.dao.impl;

import android.database.sqlite.SQLiteDatabase;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.data.local.dao.MonitorCacheDao;
import com.dalsaria.euthenia.provider.data.local.dao.StatsDao;
import com.dalsaria.euthenia.provider.data.local.dao.TransmitRequestDao;
import com.dalsaria.euthenia.provider.database.DatabaseHelper;
import com.dalsaria.euthenia.provider.database.EutheniaDatabaseContext;

/**
 * The ad database (on external storage when it can be, see EutheniaDatabaseContext) and its DAOs.
 */
public final class AppDatabase {

    private static volatile AppDatabase instance;

    private final DatabaseHelper helper;
    private final TransmitRequestDaoImpl transmitRequestDao = new TransmitRequestDaoImpl();
    private final MonitorCacheDaoImpl monitorCacheDao = new MonitorCacheDaoImpl();

    private AppDatabase() {
        helper = new DatabaseHelper(new EutheniaDatabaseContext(
                DalsariaAdManager.getInstance().getApplicationContext()));
    }

    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new AppDatabase();
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public TransmitRequestDao transmitRequestDao() {
        return transmitRequestDao;
    }

    public MonitorCacheDao monitorCacheDao() {
        return monitorCacheDao;
    }

    /**
     * The display statistics are the cached display reports.
     */
    public StatsDao statsDao() {
        return transmitRequestDao;
    }
}
