/*
 * Stand-in for RapidORM's database delegate interface: what the ORM needs of an open SQLite
 * database.
 */
package com.wangjie.rapidorm.core.delegate.database;

import android.database.Cursor;

import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

public interface RapidORMSQLiteDatabaseDelegate {
    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    Cursor rawQuery(String sql, String[] selectionArgs);

    RapidORMSQLiteStatementDelegate compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
