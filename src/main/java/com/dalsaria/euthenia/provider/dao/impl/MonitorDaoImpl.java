/*
 * Persists MonitorModel records in the monitor table through BaseDao. Each hook casts its argument
 * and delegates to a typed builder, and AdActionType.parseMonitor reads rows back. Besides the
 * per-object operations, the class offers two bulk deletes that build a parameterised WHERE clause
 * and pass it to the inherited delete, logging and swallowing any failure.
 */
package com.dalsaria.euthenia.provider.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.provider.data.local.dao.BaseDao;
import com.dalsaria.euthenia.provider.data.local.dao.MonitorDao;
import com.dalsaria.euthenia.provider.data.local.mapper.AdActionType;
import com.dalsaria.euthenia.provider.data.local.model.MonitorModel;
import com.dalsaria.euthenia.util.log.Logger;

public class MonitorDaoImpl extends BaseDao implements MonitorDao {

    @Override
    protected Object parseCursor(Cursor cursor) {
        return readMonitor(cursor);
    }

    @NonNull
    @Override
    protected ContentValues toInsertValues(Object object) {
        return buildInsertValues((MonitorModel) object);
    }

    @NonNull
    @Override
    protected ContentValues toUpdateValues(Object object) {
        return buildUpdateValues((MonitorModel) object);
    }

    @Nullable
    @Override
    protected ContentValues toDeleteValues(Object object) {
        return buildDeleteValues((MonitorModel) object);
    }

    private static final String TAG = MonitorDaoImpl.class.getSimpleName();

    protected MonitorDaoImpl() {
    }

    @NonNull
    @Override
    protected String getTableName() {
        return "monitor";
    }

    @NonNull
    protected ContentValues buildInsertValues(MonitorModel monitor) {
        ContentValues cv = new ContentValues();
        cv.put("uuid", monitor.getUuid());
        cv.put("placement_id", monitor.getPlacementId());
        cv.put("ad_id", monitor.getAdId());
        cv.put("click_url", monitor.getClickUrl());
        cv.put("view_url", monitor.getViewUrl());

        return cv;
    }

    @NonNull
    protected ContentValues buildUpdateValues(MonitorModel monitor) {
        ContentValues cv = new ContentValues();
        cv.put("placement_id", monitor.getPlacementId());
        cv.put("ad_id", monitor.getAdId());
        cv.put("click_url", monitor.getClickUrl());
        cv.put("view_url", monitor.getViewUrl());

        return cv;
    }

    @Nullable
    protected ContentValues buildDeleteValues(MonitorModel monitor) {
        ContentValues cv = new ContentValues();
        cv.put("uuid", monitor.getUuid());

        return cv;
    }

    protected MonitorModel readMonitor(Cursor cursor) {
        return AdActionType.parseMonitor(cursor);
    }

    @Override
    public void deleteByPlacementId(long placementId) {
        // The value is bound through the ? placeholder rather than spliced into the SQL. For
        // placementId 42 the clause is placement_id = ? with argument "42", which removes every
        // monitor row for that placement.
        String placement = "placement_id = ?";
        String[] strings = {String.valueOf(placementId)};
        try {
            delete(placement, strings);
        } catch (Throwable e) {
            // Any Throwable, errors included, is logged and dropped, so callers get no signal when
            // nothing was deleted.
            Logger.error(TAG, e);
        }

    }

    @Override
    public void deleteByAdId(long adId) {
        // Same pattern as deleteByPlacementId, but it matches ad_id, so all monitor rows for one
        // ad are removed at once.
        String ad = "ad_id = ?";
        String[] strings = {String.valueOf(adId)};
        try {
            delete(ad, strings);
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }
    }
}
