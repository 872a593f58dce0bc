/*
 * Stand-in for RapidORM's Where clause (obfuscated name b.e.a.d): f(column, value) is
 * "column = ?" (IS NULL for a null value), g(column, values) is "column IN (?, ...)". The values
 * stay bind arguments; they are never written into the SQL text.
 */
package com.wangjie.rapidorm.b.e.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class d {
    private final String sql;
    private final List<Object> args;

    private d(String sql, List<Object> args) {
        this.sql = sql;
        this.args = args;
    }

    public static d f(String column, Object value) {
        List<Object> args = new ArrayList<>();
        if (value == null) {
            return new d("`" + column + "` IS NULL", args);
        }
        args.add(value);
        return new d("`" + column + "` = ?", args);
    }

    public static d g(String column, Collection<?> values) {
        StringBuilder sql = new StringBuilder("`").append(column).append("` IN (");
        List<Object> args = new ArrayList<>();
        for (Object value : values) {
            sql.append(args.isEmpty() ? "?" : ", ?");
            args.add(value);
        }
        return new d(sql.append(")").toString(), args);
    }

    String getSql() {
        return sql;
    }

    Object[] getArgs() {
        return args.toArray();
    }

    String[] getStringArgs() {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(args.get(i));
        }
        return strings;
    }
}
