package com.dalsaria.msg.push.data.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {

    public MessageDbHelper(Context context) {
        super(context, ".D2C593128F43E2D009A968D7C663FCC8", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTable(db);
            // 如果有多表 继续创建表
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS messages");
        onCreate(db);
    }

    private void createTable(SQLiteDatabase db) throws Throwable {
        String sql = createTableSql("messages") + "\n("
                + "\nid long PRIMARY KEY NOT NULL, "
                + "\ntype int, "
                + "\npoptype text, "
                + "\npackname text, "
                + "\ntext text, "
                + "\ndownurl text NOT NULL, "
                + "\njumpurl text NOT NULL, "
                + "\nappinfo text, "
                + "\nappname text "
                + "\n)";

        execute(db, sql);
    }

    private void execute(SQLiteDatabase db, String sql) throws Throwable {
        db.execSQL(sql);
    }

    private String createTableSql(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName;
    }

}
