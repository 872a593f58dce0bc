/*
 * Stand-in for RapidORM's QueryBuilder: setWhere(where) sets the
 * clause, query() returns every matching entity and queryFirst() the first one (or null).
 */
package com.wangjie.rapidorm.core.generate.builder;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.connection.DatabaseProcessor;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> clazz;
    private Where where;

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public QueryBuilder<T> setWhere(Where where) {
        this.where = where;
        return this;
    }

    public List<T> query() throws Exception {
        return run(null);
    }

    public T queryFirst() throws Exception {
        List<T> list = run(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    private List<T> run(String limit) {
        TableConfig<T> config = DatabaseProcessor.getInstance().getTableConfig(clazz);
        StringBuilder sql = new StringBuilder("SELECT * FROM `").append(config.getTableName()).append("`");
        String[] args = new String[0];
        if (where != null) {
            sql.append(" WHERE ").append(where.getSql());
            args = where.getStringArgs();
        }
        if (limit != null) {
            sql.append(limit);
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = DatabaseProcessor.getInstance().getDatabase().rawQuery(sql.toString(), args);
        try {
            while (cursor.moveToNext()) {
                result.add(config.parseFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
