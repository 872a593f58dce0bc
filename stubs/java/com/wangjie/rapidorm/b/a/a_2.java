/*
 * Stand-in for RapidORM's ColumnConfig (obfuscated name b.a.a_2): the description of one column
 * of a table config, as built by buildColumnConfig in the *_RORM classes.
 */
package com.wangjie.rapidorm.b.a;

public class a_2 {
    private final String columnName;
    private final boolean autoincrement;
    private final boolean notNull;
    private final String defaultValue;
    private final boolean index;
    private final boolean unique;
    private final boolean uniqueCombo;
    private final boolean primaryKey;
    private final String dbType;

    a_2(String columnName, boolean autoincrement, boolean notNull, String defaultValue, boolean index,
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
