/*
 * Stand-in for RapidORM's Where clause: eq(column, value) is
 * "column = ?" (IS NULL for a null value), in(column, values) is "column IN (?, ...)". The values
 * stay bind arguments; they are never written into the SQL text.
 */
package com.wangjie.rapidorm.core.generate.builder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Where {
    private final String sql;
    private final List<Object> args;

    private Where(String sql, List<Object> args) {
        this.sql = sql;
        this.args = args;
    }

    public static Where eq(String column, Object value) {
        List<Object> args = new ArrayList<>();
        if (value == null) {
            return new Where("`" + column + "` IS NULL", args);
        }
        args.add(value);
        return new Where("`" + column + "` = ?", args);
    }

    public static Where in(String column, Collection<?> values) {
        StringBuilder sql = new StringBuilder("`").append(column).append("` IN (");
        List<Object> args = new ArrayList<>();
        for (Object value : values) {
            sql.append(args.isEmpty() ? "?" : ", ?");
            args.add(value);
        }
        return new Where(sql.append(")").toString(), args);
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
