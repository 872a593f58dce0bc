/*
 * Creates and upgrades the SQLite database for version-2 download records without an ORM, building
 * the table's SQL from the field description that AnnotaionHelper produces. onCreate makes the
 * table, and onUpgrade drops and remakes it. getDownloadEntryFields caches the descriptions, so
 * DbController2 and the table code read the same column list.
 */
package com.dalsaria.flames.phrike.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalsaria.flames.phrike.entity.DownloadEntry2;
import com.dalsaria.flames.phrike.helper.AnnotaionHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;

public class OrmDBHelper2 extends SQLiteOpenHelper {
    /**
     * Any version change drops the table and its rows, since onUpgrade rebuilds it from scratch.
     */
    public static final int DB_VERSION = 5;

    public OrmDBHelper2(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sdb) {
        try {
            Log.d(TAG, "onCreate");
            createTableIfNotExists(sdb, DownloadEntry2.class);
        } catch (Exception e) {
            // Errors are logged and swallowed, so a failed create leaves an open database without
            // the table.
            Log.e(TAG, "error", e);
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
        try {
            Log.d(TAG, "onUpgrade");
            dropTable(sdb, DownloadEntry2.class);
            onCreate(sdb);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Per-class cache of table descriptions in a plain HashMap, with no lock around it.
     */
    private final Map<Class<?>, AnnotaionHelper.TableInfo> downloadEntryFields = new HashMap<>();

    public AnnotaionHelper.TableInfo getDownloadEntryFields(Class<?> entryClass) {
        AnnotaionHelper.TableInfo tableInfo = downloadEntryFields.get(entryClass);
        // The description is built from DownloadEntry2 and stored under the requested class, so
        // later calls for that class return the cached object.
        if (tableInfo == null) {
            downloadEntryFields.put(entryClass, (tableInfo = AnnotaionHelper.getTableInfo(DownloadEntry2.class)));
        }
        return tableInfo;
    }

    private boolean createTableIfNotExists(SQLiteDatabase db, Class<?> entryClass) {
        AnnotaionHelper.TableInfo tableInfo = getDownloadEntryFields(entryClass);
        if (tableInfo == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists ").append(tableInfo.tableName).append(" ( ");
        // Only the first primary-key column is used, and every column is declared Text, matching
        // DbController2 writing all values as strings.
        sb.append(tableInfo.tableColunmPrimary[0].colunmName).append(" Text primary key ,");
        for (AnnotaionHelper.TableColunm tableColunm : tableInfo.tableColunms) {
            if (!tableColunm.primaryKey) {
                sb.append(tableColunm.colunmName).append(" Text,");
            }
        }
        // Drops the trailing comma, e.g. table t with key url and columns name and size gives
        // "create table if not exists t ( url Text primary key ,name Text,size Text );".
        sb.deleteCharAt(sb.length() - 1);
        sb.append(" );");
        String sql = sb.toString();
        Log.d(TAG, "sql:" + sql);
        db.execSQL(sql);
        return true;
    }

    private boolean dropTable(SQLiteDatabase db, Class<?> entryClass) {
        AnnotaionHelper.TableInfo tableInfo = getDownloadEntryFields(entryClass);
        if (tableInfo == null) {
            return false;
        }
        db.execSQL("drop table if exists " + tableInfo.tableName);
        return true;
    }

    public static final String TAG = OrmDBHelper2.class.getSimpleName();
    public static final String DB_NAME = "sample_phrike" + "_downloader" + '2';
}
