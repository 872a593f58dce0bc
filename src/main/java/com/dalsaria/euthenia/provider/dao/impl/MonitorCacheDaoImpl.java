/*
 * Converts MonitorCacheModel objects to column values for the monitor_cache table and back,
 * filling the hooks that BaseDao declares. Each to*Values hook casts the untyped object and
 * forwards it to a typed builder, and AdActionType.parseMonitorCache maps cursor rows back into
 * models. Rows are keyed by uuid: inserts write it, updates leave it out, and deletes match on it
 * alone.
 */
package com.dalsaria.euthenia.provider.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.provider.data.local.dao.BaseDao;
import com.dalsaria.euthenia.provider.data.local.dao.MonitorCacheDao;
import com.dalsaria.euthenia.provider.data.local.mapper.AdActionType;
import com.dalsaria.euthenia.provider.data.local.model.MonitorCacheModel;

public class MonitorCacheDaoImpl extends BaseDao implements MonitorCacheDao {

    @Override
    protected Object parseCursor(Cursor cursor) {
        return readMonitorCache(cursor);
    }

    @NonNull
    @Override
    protected ContentValues toInsertValues(Object object) {
        return buildInsertValues((MonitorCacheModel) object);
    }

    @NonNull
    @Override
    protected ContentValues toUpdateValues(Object object) {
        return buildUpdateValues((MonitorCacheModel) object);
    }

    @Nullable
    @Override
    protected ContentValues toDeleteValues(Object object) {
        return buildDeleteValues((MonitorCacheModel) object);
    }

    /**
     * The constructor is protected, so only code in this package or a subclass can create
     * instances.
     */
    protected MonitorCacheDaoImpl() {
    }

    @NonNull
    @Override
    protected String getTableName() {
        return "monitor_cache";
    }

    @NonNull
    protected ContentValues buildInsertValues(MonitorCacheModel monitorCache) {
        ContentValues cv = new ContentValues();
        // These five keys match the five columns created for monitor_cache, where uuid is the
        // primary key.
        cv.put("uuid", monitorCache.getUuid());
        cv.put("monitor", monitorCache.getMonitor());
        cv.put("placement_id", monitorCache.getPlacementId());
        cv.put("retry_count", monitorCache.getRetryCount());
        cv.put("package_name", monitorCache.getPackageName());

        return cv;
    }

    @NonNull
    protected ContentValues buildUpdateValues(MonitorCacheModel monitorCache) {
        ContentValues cv = new ContentValues();
        cv.put("monitor", monitorCache.getMonitor());
        cv.put("placement_id", monitorCache.getPlacementId());
        cv.put("retry_count", monitorCache.getRetryCount());
        cv.put("package_name", monitorCache.getPackageName());

        return cv;
    }

    @Nullable
    protected ContentValues buildDeleteValues(MonitorCacheModel monitorCache) {
        ContentValues cv = new ContentValues();
        cv.put("uuid", monitorCache.getUuid());

        return cv;
    }

    protected MonitorCacheModel readMonitorCache(Cursor cursor) {
        return AdActionType.parseMonitorCache(cursor);
    }
}
