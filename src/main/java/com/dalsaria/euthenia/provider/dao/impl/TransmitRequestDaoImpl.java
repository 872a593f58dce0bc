/*
 * Maps TransmitRequestModel objects onto the eighteen-column transmit_request table for BaseDao,
 * using the same cast-and-delegate hooks as the other DAOs and AdActionType.parseTransmitRequest
 * for reading. Insert writes every column including the uuid key, update writes the other
 * seventeen, and delete values hold only uuid. deleteExpired adds a time-based cleanup that
 * removes rows whose close_date has passed, logging instead of throwing on failure.
 */
package com.dalsaria.euthenia.provider.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.provider.data.local.dao.BaseDao;
import com.dalsaria.euthenia.provider.data.local.dao.TransmitRequestDao;
import com.dalsaria.euthenia.provider.data.local.mapper.AdActionType;
import com.dalsaria.euthenia.provider.data.local.model.TransmitRequestModel;
import com.dalsaria.euthenia.util.log.Logger;

public class TransmitRequestDaoImpl extends BaseDao implements TransmitRequestDao {

    @Override
    protected Object parseCursor(Cursor cursor) {
        return readTransmitRequest(cursor);
    }

    @NonNull
    @Override
    protected ContentValues toInsertValues(Object object) {
        return buildInsertValues((TransmitRequestModel) object);
    }

    @NonNull
    @Override
    protected ContentValues toUpdateValues(Object object) {
        return buildUpdateValues((TransmitRequestModel) object);
    }

    @Nullable
    @Override
    protected ContentValues toDeleteValues(Object object) {
        return buildDeleteValues((TransmitRequestModel) object);
    }

    private static final String TAG = TransmitRequestDaoImpl.class.getSimpleName();

    protected TransmitRequestDaoImpl() {
    }

    @NonNull
    @Override
    protected String getTableName() {
        return "transmit_request";
    }

    @NonNull
    protected ContentValues buildInsertValues(TransmitRequestModel transmitRequest) {
        ContentValues cv = new ContentValues();
        // These eighteen keys match the columns created in createTransmitRequestTable one for one.
        // A new field needs a column there and a put here and in buildUpdateValues.
        cv.put("uuid", transmitRequest.getUuid());
        cv.put("ad_key", transmitRequest.getAdKey());
        cv.put("app_version", transmitRequest.getAppVersion());
        cv.put("display_time", transmitRequest.getDisplayTime());
        cv.put("duration", transmitRequest.getDuration());
        cv.put("placement_id", transmitRequest.getPlacementId());
        cv.put("retry_count", transmitRequest.getRetryCount());
        cv.put("package_name", transmitRequest.getPackageName());
        cv.put("is_triggered", transmitRequest.getIsTriggered());
        cv.put("result_url", transmitRequest.getResultUrl());
        cv.put("close_date", transmitRequest.getCloseDate());
        cv.put("ad_from", transmitRequest.getAdFrom());
        cv.put("freq_type", transmitRequest.getFreqType());
        cv.put("daily_freq", transmitRequest.getDailyFreq());
        cv.put("total_freq", transmitRequest.getTotalFreq());
        cv.put("ad_position", transmitRequest.getAdPosition());
        cv.put("ad_sign", transmitRequest.getAdSign());
        cv.put("ad_id", transmitRequest.getAdId());
        return cv;
    }

    @NonNull
    protected ContentValues buildUpdateValues(TransmitRequestModel transmitRequest) {
        // Same keys as the insert minus uuid, so an existing row's primary key is not rewritten.
        ContentValues cv = new ContentValues();
        cv.put("ad_key", transmitRequest.getAdKey());
        cv.put("app_version", transmitRequest.getAppVersion());
        cv.put("display_time", transmitRequest.getDisplayTime());
        cv.put("duration", transmitRequest.getDuration());
        cv.put("placement_id", transmitRequest.getPlacementId());
        cv.put("retry_count", transmitRequest.getRetryCount());
        cv.put("package_name", transmitRequest.getPackageName());
        cv.put("is_triggered", transmitRequest.getIsTriggered());
        cv.put("result_url", transmitRequest.getResultUrl());
        cv.put("close_date", transmitRequest.getCloseDate());
        cv.put("ad_from", transmitRequest.getAdFrom());
        cv.put("freq_type", transmitRequest.getFreqType());
        cv.put("daily_freq", transmitRequest.getDailyFreq());
        cv.put("total_freq", transmitRequest.getTotalFreq());
        cv.put("ad_position", transmitRequest.getAdPosition());
        cv.put("ad_sign", transmitRequest.getAdSign());
        cv.put("ad_id", transmitRequest.getAdId());
        return cv;
    }

    @Nullable
    protected ContentValues buildDeleteValues(TransmitRequestModel transmitRequest) {
        ContentValues cv = new ContentValues();
        cv.put("uuid", transmitRequest.getUuid());

        return cv;
    }

    protected TransmitRequestModel readTransmitRequest(Cursor cursor) {
        return AdActionType.parseTransmitRequest(cursor);
    }

    @Override
    public void deleteExpired() {
        // The current time in milliseconds is concatenated into the clause, so no bind arguments
        // are needed. The comparison is strict: with a clock reading of 1000, a row with
        // close_date 999 is removed and one with 1000 is kept. Rows whose close_date is NULL never
        // match, because a comparison with NULL is not true in SQL.
        String closeDate = "close_date < " + System.currentTimeMillis();
        try {
            // The cast types the null as String[], meaning no selection arguments are supplied.
            delete(closeDate, (String[]) null);
        } catch (Throwable e) {
            // Failures are logged under TAG and not rethrown.
            Logger.error(TAG, e);
        }
    }
}
