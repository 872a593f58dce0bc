/*
 * Stand-in for RapidORM's DeleteBuilder (obfuscated name b.e.a.a_2): a(where) sets the clause,
 * delete() removes the matching rows (all rows without a clause).
 */
package com.wangjie.rapidorm.b.e.a;

public class a_2<T> {
    private final Class<T> clazz;
    private d where;

    public a_2(Class<T> clazz) {
        this.clazz = clazz;
    }

    public a_2<T> a(d where) {
        this.where = where;
        return this;
    }

    public void delete() throws Exception {
        com.wangjie.rapidorm.b.a.b_2<T> config = com.wangjie.rapidorm.b.b.a_2.xU().getTableConfig(clazz);
        String sql = "DELETE FROM `" + config.getTableName() + "`";
        Object[] args = new Object[0];
        if (where != null) {
            sql += " WHERE " + where.getSql();
            args = where.getArgs();
        }
        com.wangjie.rapidorm.b.b.a_2.xU().getDatabase().execSQL(sql, args);
    }
}
