package com.dalsaria.euthenia.provider.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.provider.dao.impl.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Table access of the ad database: a subclass names its table and turns rows into models and
 * models into values; inserts replace a row with the same key.
 */
public abstract class BaseDao {

    protected abstract Object parseCursor(Cursor cursor);

    @NonNull
    protected abstract ContentValues toInsertValues(Object object);

    @NonNull
    protected abstract ContentValues toUpdateValues(Object object);

    @Nullable
    protected abstract ContentValues toDeleteValues(Object object);

    @NonNull
    protected abstract String getTableName();

    protected SQLiteDatabase database() {
        return AppDatabase.getInstance().getDatabase();
    }

    public int insert(Object model) throws Throwable {
        long row = database().insertWithOnConflict(getTableName(), null, toInsertValues(model),
                SQLiteDatabase.CONFLICT_REPLACE);
        return row < 0 ? 0 : 1;
    }

    public int insertAll(List<?> models) throws Throwable {
        if (models == null || models.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = database();
        int count = 0;
        db.beginTransaction();
        try {
            for (Object model : models) {
                count += insert(model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Updates the row the model's delete values (its key) select; inserts it when there is none.
     */
    public int update(Object model) throws Throwable {
        ContentValues key = toDeleteValues(model);
        if (key == null || key.size() == 0) {
            return insert(model);
        }
        StringBuilder where = new StringBuilder();
        String[] args = new String[key.size()];
        int i = 0;
        for (Map.Entry<String, Object> entry : key.valueSet()) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(entry.getKey()).append(" = ?");
            args[i++] = String.valueOf(entry.getValue());
        }
        int rows = database().update(getTableName(), toUpdateValues(model), where.toString(), args);
        return rows > 0 ? rows : insert(model);
    }

    public int delete(String where, String[] whereArgs) throws Throwable {
        return database().delete(getTableName(), where, whereArgs);
    }

    /**
     * Deletes the rows of the given ad ids.
     */
    public int delete(Long[] adIds) throws Throwable {
        if (adIds == null || adIds.length == 0) {
            return 0;
        }
        StringBuilder in = new StringBuilder();
        String[] args = new String[adIds.length];
        for (int i = 0; i < adIds.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(adIds[i]);
        }
        return delete("ad_id IN (" + in + ")", args);
    }

    public List queryAll() throws Throwable {
        List<Object> list = new ArrayList<>();
        Cursor cursor = database().query(getTableName(), null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(parseCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
