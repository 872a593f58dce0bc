/*
 * Opens the app's SQLite database through SQLiteOpenHelper and hands each connection to the
 * RapidORM DatabaseProcessor singleton, which creates and drops the registered tables. onCreate
 * wraps the raw database in an ORM delegate, registers it, then creates every table with IF NOT
 * EXISTS. onUpgrade registers the delegate first, then either adds one column or drops all tables,
 * and ends by running onCreate. The column-adding path also resets cached shortcut state so it is
 * fetched again.
 */
package com.dalsaria.launcher.dal.db.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.library.utils.SharedPrefs;
import com.wangjie.rapidorm.core.connection.DatabaseProcessor;
import com.wangjie.rapidorm.core.delegate.database.RapidORMDefaultSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 桌面推荐应用及屏保数据库操作帮助类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Schema version used by the two shorter constructors; a value above the stored version makes
     * SQLiteOpenHelper call onUpgrade.
     */
    private static final int VERSION = 9;

    /**
     * Delegate around the database most recently passed to onCreate or onUpgrade; replaced on
     * every call.
     */
    private RapidORMSQLiteDatabaseDelegate ormDatabase;

    public DatabaseHelper(
            Context context, String name) {
        this(context, name, VERSION);
    }

    public DatabaseHelper(
            Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(
            Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 数据库初始化时调用。
     */
    @Override
    public void onCreate(
            SQLiteDatabase db) {
        ormDatabase = new RapidORMDefaultSQLiteDatabaseDelegate(db);

        // Registered before table creation so later ORM calls go through this connection.
        DatabaseProcessor.getInstance().setDatabase(ormDatabase);
        // The true flag means IF NOT EXISTS, so running this again from onUpgrade after only
        // adding a column keeps existing tables and rows.
        DatabaseProcessor.getInstance().createAllTable(ormDatabase, true);
    }

    /**
     * 数据库升级时调用，数据库版本号有升级时自动调用。
     */
    @Override
    public void onUpgrade(
            SQLiteDatabase db, int oldVersion, int newVersion) {
        ormDatabase = new RapidORMDefaultSQLiteDatabaseDelegate(db);
        DatabaseProcessor.getInstance().setDatabase(ormDatabase);

        //从7及以上版本升级到9：为ShortCut表增加iconUrl列
        if (oldVersion >= 7 && newVersion == 9) {
            db.execSQL("alter table ShortCut add column iconUrl String");
            resetShortcutCache();
        } else if (newVersion < 7 && oldVersion < newVersion) {
            DatabaseProcessor.getInstance().dropAllTable(ormDatabase);
        } else {
            DatabaseProcessor.getInstance().dropAllTable(ormDatabase);
        }
        // Recreates any missing tables, so after a drop the schema is rebuilt empty.
        onCreate(db);
    }

    /**
     * Sets ShortCutReFresh in the "general_file" preferences and blanks REQUEST_RECOMMEND_APP in
     * the global key-value table; a failure in the second step is printed and swallowed so the
     * upgrade still completes.
     */
    private void resetShortcutCache() {
        GlobalPreferenceDao globalPreferenceDao = new GlobalPreferenceDao();
        new SharedPrefs("general_file", 0)
                .putBoolean("ShortCutReFresh", true)
                .apply();
        try {
            globalPreferenceDao.saveKeyValue("REQUEST_RECOMMEND_APP", "");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
