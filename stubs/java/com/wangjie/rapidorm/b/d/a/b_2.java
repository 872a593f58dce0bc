/*
 * Stand-in for RapidORM's database interface (obfuscated name b.d.a.b_2): what the ORM needs of
 * an open SQLite database.
 */
package com.wangjie.rapidorm.b.d.a;

import android.database.Cursor;

public interface b_2 {
    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    Cursor rawQuery(String sql, String[] selectionArgs);

    com.wangjie.rapidorm.b.d.c.b_2 compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
