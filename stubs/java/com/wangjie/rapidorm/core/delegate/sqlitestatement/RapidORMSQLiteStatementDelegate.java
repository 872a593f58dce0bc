/*
 * Stand-in for RapidORM's statement delegate: a compiled SQLite
 * statement the table configs bind values into (1-based indexes).
 */
package com.wangjie.rapidorm.core.delegate.sqlitestatement;

import android.database.sqlite.SQLiteStatement;

public class RapidORMSQLiteStatementDelegate {
    private final SQLiteStatement statement;

    public RapidORMSQLiteStatementDelegate(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void execute() {
        statement.execute();
    }

    public void close() {
        statement.close();
    }
}
