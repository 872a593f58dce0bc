/*
 * Lazily opens one writable SQLite database through MessageDbHelper on the first getInstance call,
 * then returns that same handle to every caller.
 */
package com.dalsaria.msg.push.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalsaria.msg.push.data.db.helper.MessageDbHelper;
import com.dalsaria.msg.push.data.db.helper.SdCardContext;
import com.dalsaria.msg.push.manager.DBPushManager;

/**
 * 类描述：数据库管理
 *
 */
public final class DatabaseManager {

    private SQLiteDatabase db;
    private static DatabaseManager instance;

    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * DBPushManager.get() must already supply an application context here, because the database is
     * opened synchronously on whichever thread first calls getInstance.
     */
    private DatabaseManager() {
        Context applicationContext = DBPushManager.get().getApplicationContext();
        db = new MessageDbHelper(new SdCardContext(applicationContext)).getWritableDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }
}
