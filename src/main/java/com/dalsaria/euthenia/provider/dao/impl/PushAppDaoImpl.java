/*
 * Stores MaterialDetail objects as rows of the push_app table through BaseDao's hooks, which cast
 * the untyped argument and forward it to the typed builders. AdActionType.parsePushApp turns
 * cursor rows back into MaterialDetail objects. apid is the key: it is written on insert, left out
 * on update, and used alone to pick rows to delete.
 */
package com.dalsaria.euthenia.provider.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.provider.data.local.dao.BaseDao;
import com.dalsaria.euthenia.provider.data.local.dao.PushAppDao;
import com.dalsaria.euthenia.provider.data.local.mapper.AdActionType;
import com.dalsaria.euthenia.provider.core.data.entity.MaterialDetail;

public class PushAppDaoImpl extends BaseDao implements PushAppDao {
    private static final String TAG = "PushAppDaoImpl";

    @Override
    protected Object parseCursor(Cursor cursor) {
        return readPushApp(cursor);
    }

    @NonNull
    @Override
    protected ContentValues toInsertValues(Object object) {
        return buildInsertValues((MaterialDetail) object);
    }

    @NonNull
    @Override
    protected ContentValues toUpdateValues(Object object) {
        return buildUpdateValues((MaterialDetail) object);
    }

    @Nullable
    @Override
    protected ContentValues toDeleteValues(Object object) {
        return buildDeleteValues((MaterialDetail) object);
    }

    @NonNull
    @Override
    protected String getTableName() {
        return "push_app";
    }

    @NonNull
    protected ContentValues buildInsertValues(MaterialDetail pushApp) {
        ContentValues cv = new ContentValues();
        // apid fills the push_app column declared integer PRIMARY KEY, which in SQLite aliases the
        // rowid, so two inserts with the same apid conflict.
        cv.put("apid", pushApp.getApid());
        cv.put("app_package", pushApp.getAppPackage());
        cv.put("app_md5", pushApp.getAppMd5());
        // The getter is getOpenDate, but the column is opendate with no underscore, matching the
        // schema built in DatabaseHelper.
        cv.put("opendate", pushApp.getOpenDate());
        cv.put("closedate", pushApp.getCloseDate());
        return cv;
    }

    @NonNull
    protected ContentValues buildUpdateValues(MaterialDetail pushApp) {
        ContentValues cv = new ContentValues();

        cv.put("app_package", pushApp.getAppPackage());
        cv.put("app_md5", pushApp.getAppMd5());
        cv.put("opendate", pushApp.getOpenDate());
        cv.put("closedate", pushApp.getCloseDate());
        return cv;
    }

    @Nullable
    protected ContentValues buildDeleteValues(MaterialDetail pushApp) {
        // Deletion needs only the key; the other fields of pushApp are ignored.
        ContentValues cv = new ContentValues();
        cv.put("apid", pushApp.getApid());

        return cv;
    }

    protected MaterialDetail readPushApp(Cursor cursor) {
        return AdActionType.parsePushApp(cursor);
    }
}
