/*
 * Stand-in for RapidORM's QueryBuilder (obfuscated name b.e.a.b_2): b(where) sets the clause,
 * query() returns every matching entity and ye() the first one (or null).
 */
package com.wangjie.rapidorm.b.e.a;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class b_2<T> {
    private final Class<T> clazz;
    private d where;

    public b_2(Class<T> clazz) {
        this.clazz = clazz;
    }

    public b_2<T> b(d where) {
        this.where = where;
        return this;
    }

    public List<T> query() throws Exception {
        return run(null);
    }

    public T ye() throws Exception {
        List<T> list = run(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    private List<T> run(String limit) {
        com.wangjie.rapidorm.b.a.b_2<T> config = com.wangjie.rapidorm.b.b.a_2.xU().getTableConfig(clazz);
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
        Cursor cursor = com.wangjie.rapidorm.b.b.a_2.xU().getDatabase().rawQuery(sql.toString(), args);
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
