/*
 * Stores per-package ability records in one SQLite table and hands out a single shared helper, so
 * the provider and the utility class open the same database file. The table is created when the
 * file is first opened, and upgrades only log the version change.
 */
package com.dalsaria.launcher.ability;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;
import android.util.Log;

public class OpenAbilityDatabaseOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "OpenAbilitySQLite";
    private static final String DATA_BASE_NAME = "open_ability.db";
    private static final int DATE_BASE_VERSION = 1;
    public static OpenAbilityDatabaseOpenHelper singleton = null;
    /**
     * The column order here matches OpenAbilityProvider.ALL. TABLE_NAME can be used before its own
     * line because it is a compile-time constant.
     */
    final private String CREATE_TABLE = "create table " + TABLE_NAME + "(_id integer primary key autoincrement, content text, version integer, opt text, type integer, package_name text)";
    public static final String TABLE_NAME = "open_ability";

    public OpenAbilityDatabaseOpenHelper(@Nullable Context context) {
        super(context, DATA_BASE_NAME, null, DATE_BASE_VERSION);
    }

    /**
     * The first context passed in builds the shared instance, and contexts passed in later calls
     * are ignored. The method is synchronized so that two threads racing on first use cannot
     * create two helpers.
     */
    public static synchronized OpenAbilityDatabaseOpenHelper getInstance(@Nullable Context context) {
        if (singleton == null) {
            singleton = new OpenAbilityDatabaseOpenHelper(context);
        }
        return singleton;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //在更新数据库结构的时候会调用该方法
        Log.w(TAG, "onUpgrade---oldVersion:" + oldVersion + "---newVersion:" + newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        Log.w(TAG, "onOpen");
        super.onOpen(db);
    }
}
