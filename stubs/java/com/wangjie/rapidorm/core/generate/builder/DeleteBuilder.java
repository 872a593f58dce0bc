/*
 * Stand-in for RapidORM's DeleteBuilder: setWhere(where) sets the clause,
 * delete() removes the matching rows (all rows without a clause).
 */
package com.wangjie.rapidorm.core.generate.builder;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.connection.DatabaseProcessor;

public class DeleteBuilder<T> {
    private final Class<T> clazz;
    private Where where;

    public DeleteBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public DeleteBuilder<T> setWhere(Where where) {
        this.where = where;
        return this;
    }

    public void delete() throws Exception {
        TableConfig<T> config = DatabaseProcessor.getInstance().getTableConfig(clazz);
        String sql = "DELETE FROM `" + config.getTableName() + "`";
        Object[] args = new Object[0];
        if (where != null) {
            sql += " WHERE " + where.getSql();
            args = where.getArgs();
        }
        DatabaseProcessor.getInstance().getDatabase().execSQL(sql, args);
    }
}
