/*
 * Stand-in for RapidORM's TableConfig (obfuscated name b.a.b_2). A *_RORM subclass fills the
 * table name and column lists in parseAllConfigs(), binds an entity's values into a statement
 * (insert: every column but autoincrement ones; update: the non-key columns; key: the key
 * columns), reads an entity from a cursor and creates its table.
 */
package com.wangjie.rapidorm.b.a;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class b_2<T> {
    protected String tableName;
    protected List<a_2> allColumnConfigs = new ArrayList<>();
    protected Map<String, a_2> allFieldColumnConfigMapper = new HashMap<>();
    protected List<a_2> pkColumnConfigs = new ArrayList<>();
    protected List<a_2> noPkColumnConfigs = new ArrayList<>();
    private final Class<T> tableClass;

    public b_2(Class<T> tableClass) {
        this.tableClass = tableClass;
        parseAllConfigs();
    }

    protected abstract void parseAllConfigs();

    protected a_2 buildColumnConfig(String columnName, boolean autoincrement, boolean notNull, String defaultValue,
                                    boolean index, boolean unique, boolean uniqueCombo, boolean primaryKey,
                                    String dbType) {
        return new a_2(columnName, autoincrement, notNull, defaultValue, index, unique, uniqueCombo, primaryKey, dbType);
    }

    public abstract int bindInsertArgs(T entity, com.wangjie.rapidorm.b.d.c.b_2 statement, int offset);

    public abstract int bindUpdateArgs(T entity, com.wangjie.rapidorm.b.d.c.b_2 statement, int offset);

    public abstract int bindPkArgs(T entity, com.wangjie.rapidorm.b.d.c.b_2 statement, int offset);

    public abstract T parseFromCursor(Cursor cursor);

    public abstract void createTable(com.wangjie.rapidorm.b.d.a.b_2 db, boolean ifNotExists) throws Exception;

    public String getTableName() {
        return tableName;
    }

    public List<a_2> getAllColumnConfigs() {
        return allColumnConfigs;
    }

    public List<a_2> getPkColumnConfigs() {
        return pkColumnConfigs;
    }

    public List<a_2> getNoPkColumnConfigs() {
        return noPkColumnConfigs;
    }
}
