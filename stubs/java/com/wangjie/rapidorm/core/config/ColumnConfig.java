/*
 * Stand-in for RapidORM's ColumnConfig: the description of one column
 * of a table config, as built by buildColumnConfig in the *_RORM classes.
 */
package com.wangjie.rapidorm.core.config;

public class ColumnConfig {
    private final String columnName;
    private final boolean autoincrement;
    private final boolean notNull;
    private final String defaultValue;
    private final boolean index;
    private final boolean unique;
    private final boolean uniqueCombo;
    private final boolean primaryKey;
    private final String dbType;

    ColumnConfig(String columnName, boolean autoincrement, boolean notNull, String defaultValue, boolean index,
        boolean unique, boolean uniqueCombo, boolean primaryKey, String dbType) {
        this.columnName = columnName;
        this.autoincrement = autoincrement;
        this.notNull = notNull;
        this.defaultValue = defaultValue;
        this.index = index;
        this.unique = unique;
        this.uniqueCombo = uniqueCombo;
        this.primaryKey = primaryKey;
        this.dbType = dbType;
    }

    public String getColumnName() {
        return columnName;
    }

    public boolean isAutoincrement() {
        return autoincrement;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }
}
