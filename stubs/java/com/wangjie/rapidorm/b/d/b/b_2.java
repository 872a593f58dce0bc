/*
 * Stand-in for RapidORM's wrapper of an Android SQLiteOpenHelper (obfuscated name b.d.b.b_2).
 */
package com.wangjie.rapidorm.b.d.b;

import android.database.sqlite.SQLiteOpenHelper;

public class b_2 implements a_2 {
    private final SQLiteOpenHelper helper;

    public b_2(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public com.wangjie.rapidorm.b.d.a.b_2 getWritableDatabase() {
        return new com.wangjie.rapidorm.b.d.a.a_2(helper.getWritableDatabase());
    }

    @Override
    public void close() {
        helper.close();
    }
}
