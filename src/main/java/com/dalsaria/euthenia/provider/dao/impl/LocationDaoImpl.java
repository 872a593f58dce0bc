/*
 * Maps LocationModel objects to and from rows of the location table for BaseDao. The overridden
 * hooks cast the generic object to LocationModel and pass it to the typed builders, and
 * AdActionType.parseLocation turns cursor rows into models. Insert and update both write only
 * latitude and longitude, while delete values carry only the id.
 */
package com.dalsaria.euthenia.provider.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.provider.data.local.dao.BaseDao;
import com.dalsaria.euthenia.provider.data.local.dao.LocationDao;
import com.dalsaria.euthenia.provider.data.local.mapper.AdActionType;
import com.dalsaria.euthenia.provider.data.local.model.LocationModel;

public class LocationDaoImpl extends BaseDao implements LocationDao {

    @Override
    protected Object parseCursor(Cursor cursor) {
        return readLocation(cursor);
    }

    @NonNull
    @Override
    protected ContentValues toInsertValues(Object object) {
        // The cast throws ClassCastException if anything other than a LocationModel is passed in;
        // the update and delete hooks behave the same way.
        return buildInsertValues((LocationModel) object);
    }

    @NonNull
    @Override
    protected ContentValues toUpdateValues(Object object) {
        return buildUpdateValues((LocationModel) object);
    }

    @Nullable
    @Override
    protected ContentValues toDeleteValues(Object object) {
        return buildDeleteValues((LocationModel) object);
    }

    @NonNull
    @Override
    protected String getTableName() {
        return "location";
    }

    @NonNull
    protected ContentValues buildInsertValues(LocationModel location) {
        ContentValues cv = new ContentValues();
        cv.put("location_lat", location.getLat());
        cv.put("location_lng", location.getLng());

        return cv;
    }

    @NonNull
    protected ContentValues buildUpdateValues(LocationModel location) {
        // These are the same as the insert values, so an update built here never sets the id
        // column.
        ContentValues cv = new ContentValues();
        cv.put("location_lat", location.getLat());
        cv.put("location_lng", location.getLng());

        return cv;
    }

    @Nullable
    protected ContentValues buildDeleteValues(LocationModel location) {
        ContentValues cv = new ContentValues();
        cv.put("id", location.getId());
        return cv;
    }

    protected LocationModel readLocation(Cursor cursor) {
        return AdActionType.parseLocation(cursor);
    }
}
