/*
 * Stand-in for RapidORM's BaseDaoImpl for one entity class, on the table config and database
 * held by the processor (DatabaseProcessor). update changes a row by key, delete removes one by
 * key, insertOrUpdate updates by key or inserts when no row has the key (an autoincrement key is
 * never bound on insert, so insertOrReplace cannot update such a row), insertInTx,
 * insertOrReplaceInTx and deleteInTx work on many entities in one transaction, rawQuery runs a
 * query and reads entities and rawExecute runs a statement with bind arguments.
 */
package com.wangjie.rapidorm.core.dao;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.connection.DatabaseProcessor;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;
import com.wangjie.rapidorm.core.generate.builder.DeleteBuilder;
import com.wangjie.rapidorm.core.generate.builder.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseDaoImpl<T> {
    private final Class<T> clazz;

    public BaseDaoImpl(Class<T> clazz) {
        this.clazz = clazz;
    }

    private TableConfig<T> config() {
        return DatabaseProcessor.getInstance().getTableConfig(clazz);
    }

    private RapidORMSQLiteDatabaseDelegate db() {
        return DatabaseProcessor.getInstance().getDatabase();
    }

    private String insertSql(String verb) {
        TableConfig<T> config = config();
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (ColumnConfig column : config.getAllColumnConfigs()) {
            if (column.isAutoincrement()) {
                continue;
            }
            if (marks.length() > 0) {
                columns.append(", ");
                marks.append(", ");
            }
            columns.append('`').append(column.getColumnName()).append('`');
            marks.append('?');
        }
        return verb + " INTO `" + config.getTableName() + "` (" + columns + ") VALUES (" + marks + ")";
    }

    private String pkWhere() {
        StringBuilder where = new StringBuilder();
        for (ColumnConfig column : config().getPkColumnConfigs()) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append('`').append(column.getColumnName()).append("` = ?");
        }
        return where.toString();
    }

    private void insertEach(Iterable<T> entities, String verb) {
        RapidORMSQLiteDatabaseDelegate db = db();
        RapidORMSQLiteStatementDelegate statement = db.compileStatement(insertSql(verb));
        db.beginTransaction();
        try {
            for (T entity : entities) {
                config().bindInsertArgs(entity, statement, 0);
                statement.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    public void insert(T entity) throws Exception {
        RapidORMSQLiteStatementDelegate statement = db().compileStatement(insertSql("INSERT"));
        try {
            config().bindInsertArgs(entity, statement, 0);
            statement.execute();
        } finally {
            statement.close();
        }
    }

    public void update(T entity) throws Exception {
        TableConfig<T> config = config();
        StringBuilder set = new StringBuilder();
        for (ColumnConfig column : config.getNoPkColumnConfigs()) {
            if (set.length() > 0) {
                set.append(", ");
            }
            set.append('`').append(column.getColumnName()).append("` = ?");
        }
        RapidORMSQLiteStatementDelegate statement = db().compileStatement(
                "UPDATE `" + config.getTableName() + "` SET " + set + " WHERE " + pkWhere());
        try {
            int offset = config.bindUpdateArgs(entity, statement, 0);
            config.bindPkArgs(entity, statement, offset);
            statement.execute();
        } finally {
            statement.close();
        }
    }

    public void insertOrReplace(T entity) throws Exception {
        RapidORMSQLiteStatementDelegate statement = db().compileStatement(insertSql("INSERT OR REPLACE"));
        try {
            config().bindInsertArgs(entity, statement, 0);
            statement.execute();
        } finally {
            statement.close();
        }
    }

    public void insertOrUpdate(T entity) throws Exception {
        RapidORMSQLiteDatabaseDelegate db = db();
        db.beginTransaction();
        try {
            update(entity);
            Cursor cursor = db.rawQuery("SELECT changes()", null);
            try {
                if (!cursor.moveToFirst() || cursor.getLong(0) == 0) {
                    insert(entity);
                }
            } finally {
                cursor.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteInTx(Iterable<T> entities) throws Exception {
        TableConfig<T> config = config();
        RapidORMSQLiteDatabaseDelegate db = db();
        RapidORMSQLiteStatementDelegate statement = db.compileStatement(
                "DELETE FROM `" + config.getTableName() + "` WHERE " + pkWhere());
        db.beginTransaction();
        try {
            for (T entity : entities) {
                config.bindPkArgs(entity, statement, 0);
                statement.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    public void delete(T entity) throws Exception {
        TableConfig<T> config = config();
        RapidORMSQLiteStatementDelegate statement = db().compileStatement(
                "DELETE FROM `" + config.getTableName() + "` WHERE " + pkWhere());
        try {
            config.bindPkArgs(entity, statement, 0);
            statement.execute();
        } finally {
            statement.close();
        }
    }

    public List<T> queryAll() throws Exception {
        return queryBuilder().query();
    }

    public List<T> rawQuery(String sql, String[] selectionArgs) throws Exception {
        TableConfig<T> config = config();
        List<T> result = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                result.add(config.parseFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public void rawExecute(String sql, Object[] bindArgs) throws Exception {
        db().execSQL(sql, bindArgs == null ? new Object[0] : bindArgs);
    }

    public void insertInTx(Iterable<T> entities) throws Exception {
        insertEach(entities, "INSERT");
    }

    public void insertOrReplaceInTx(Collection<T> entities) throws Exception {
        insertEach(entities, "INSERT OR REPLACE");
    }

    public QueryBuilder<T> queryBuilder() {
        return new QueryBuilder<>(clazz);
    }

    public DeleteBuilder<T> deleteBuilder() {
        return new DeleteBuilder<>(clazz);
    }
}
