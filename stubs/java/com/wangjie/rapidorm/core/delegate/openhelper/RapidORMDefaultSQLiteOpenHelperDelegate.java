/*
 * Stand-in for RapidORM's wrapper of an Android SQLiteOpenHelper.
 */
package com.wangjie.rapidorm.core.delegate.openhelper;

import android.database.sqlite.SQLiteOpenHelper;

import com.wangjie.rapidorm.core.delegate.database.RapidORMDefaultSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;

public class RapidORMDefaultSQLiteOpenHelperDelegate implements RapidORMDatabaseOpenHelperDelegate {
    private final SQLiteOpenHelper helper;

    public RapidORMDefaultSQLiteOpenHelperDelegate(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public RapidORMSQLiteDatabaseDelegate getWritableDatabase() {
        return new RapidORMDefaultSQLiteDatabaseDelegate(helper.getWritableDatabase());
    }

    @Override
    public void close() {
        helper.close();
    }
}
