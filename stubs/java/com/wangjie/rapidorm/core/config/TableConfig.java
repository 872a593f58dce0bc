/*
 * Stand-in for RapidORM's TableConfig. A *_RORM subclass fills the
 * table name and column lists in parseAllConfigs(), binds an entity's values into a statement
 * (insert: every column but autoincrement ones; update: the non-key columns; key: the key
 * columns), reads an entity from a cursor and creates its table.
 */
package com.wangjie.rapidorm.core.config;

import android.database.Cursor;

import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TableConfig<T> {
    protected String tableName;
    protected List<ColumnConfig> allColumnConfigs = new ArrayList<>();
    protected Map<String, ColumnConfig> allFieldColumnConfigMapper = new HashMap<>();
    protected List<ColumnConfig> pkColumnConfigs = new ArrayList<>();
    protected List<ColumnConfig> noPkColumnConfigs = new ArrayList<>();
    private final Class<T> tableClass;

    public TableConfig(Class<T> tableClass) {
        this.tableClass = tableClass;
        parseAllConfigs();
    }

    protected abstract void parseAllConfigs();

    protected ColumnConfig buildColumnConfig(String columnName, boolean autoincrement, boolean notNull, String defaultValue,
                                             boolean index, boolean unique, boolean uniqueCombo, boolean primaryKey,
                                             String dbType) {
        return new ColumnConfig(columnName, autoincrement, notNull, defaultValue, index, unique, uniqueCombo, primaryKey, dbType);
    }

    public abstract int bindInsertArgs(T entity, RapidORMSQLiteStatementDelegate statement, int offset);

    public abstract int bindUpdateArgs(T entity, RapidORMSQLiteStatementDelegate statement, int offset);

    public abstract int bindPkArgs(T entity, RapidORMSQLiteStatementDelegate statement, int offset);

    public abstract T parseFromCursor(Cursor cursor);

    public abstract void createTable(RapidORMSQLiteDatabaseDelegate db, boolean ifNotExists) throws Exception;

    public String getTableName() {
        return tableName;
    }

    public List<ColumnConfig> getAllColumnConfigs() {
        return allColumnConfigs;
    }

    public List<ColumnConfig> getPkColumnConfigs() {
        return pkColumnConfigs;
    }

    public List<ColumnConfig> getNoPkColumnConfigs() {
        return noPkColumnConfigs;
    }
}
