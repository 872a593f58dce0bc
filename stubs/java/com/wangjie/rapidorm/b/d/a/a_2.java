/*
 * Stand-in for RapidORM's Android database wrapper (obfuscated name b.d.a.a_2) over a
 * SQLiteDatabase.
 */
package com.wangjie.rapidorm.b.d.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class a_2 implements b_2 {
    private final SQLiteDatabase db;

    public a_2(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    @Override
    public com.wangjie.rapidorm.b.d.c.b_2 compileStatement(String sql) {
        return new com.wangjie.rapidorm.b.d.c.b_2(db.compileStatement(sql));
    }

    @Override
    public void beginTransaction() {
        db.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        db.endTransaction();
    }
}
