/*
 * Maps GlobalPreference key/value pairs to the GlobalPreference SQLite table for RapidORM, with
 * the text key as primary key. parseAllConfigs registers both columns, the bind methods fill
 * statement parameters, parseFromCursor reads one row back, and createTable issues the DDL.
 * Nothing generates the key, so insert binds it, while update binds only value and leaves key to
 * bindPkArgs.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

public class GlobalPreference_RORM extends TableConfig<GlobalPreference> {

    public static final String KEY = "key";
    public static final String VALUE = "value";

    public GlobalPreference_RORM() {
        super(GlobalPreference.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "GlobalPreference";
        // Only the last flag is set here, unlike the id columns of the other tables; this matches
        // the plain TEXT PRIMARY KEY that createTable writes, with no UNIQUE or AUTOINCREMENT.
        ColumnConfig key = buildColumnConfig("key", false, false
                , "", false, false, false
                , true, "TEXT");
        allColumnConfigs.add(key);
        allFieldColumnConfigMapper.put("key", key);
        pkColumnConfigs.add(key);
        ColumnConfig value = buildColumnConfig("value", false, false
                , "", false, false, false
                , false, "TEXT");
        allColumnConfigs.add(value);
        allFieldColumnConfigMapper.put("value", value);
        noPkColumnConfigs.add(value);
    }

    @Override
    public int bindInsertArgs(GlobalPreference entity, RapidORMSQLiteStatementDelegate wrapper, int offset) {
        // From offset 0, key goes to parameter 1 and value to 2, and 2 is returned; key has to be
        // bound because the table has no way to create it.
        ++offset;
        if (null == entity.key) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.key);
        }
        ++offset;
        if (null == entity.value) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.value);
        }
        return offset;
    }


    @Override
    public int bindUpdateArgs(GlobalPreference entity, RapidORMSQLiteStatementDelegate wrapper, int offset) {
        // Only value is bound, at offset+1; key is left to bindPkArgs, which can continue from the
        // returned offset.
        ++offset;
        if (null == entity.value) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.value);
        }
        return offset;
    }

    @Override
    public int bindPkArgs(GlobalPreference entity, RapidORMSQLiteStatementDelegate wrapper, int offset) {
        ++offset;
        if (null == entity.key) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.key);
        }
        return offset;
    }

    @Override
    public GlobalPreference parseFromCursor(Cursor cursor) {
        GlobalPreference entity = new GlobalPreference();
        // A column missing from the cursor (index -1) leaves the field as a new GlobalPreference
        // has it, and an SQL NULL becomes Java null.
        int offset = cursor.getColumnIndex("key");
        if (-1 != offset) {
            entity.key = cursor.isNull(offset) ? null : cursor.getString(offset);
        }
        offset = cursor.getColumnIndex("value");
        if (-1 != offset) {
            entity.value = cursor.isNull(offset) ? null : cursor.getString(offset);
        }
        return entity;
    }

    @Override
    public void createTable(RapidORMSQLiteDatabaseDelegate db, boolean ifNotExists) throws Exception {
        // The names are backquoted because key is an SQL keyword. With ifNotExists false, an
        // existing table makes execSQL throw.
        String createTableSql = "CREATE TABLE " +
                (ifNotExists ? "IF NOT EXISTS " : "") +
                "`GlobalPreference` ( \n" +
                "`key` TEXT PRIMARY KEY ," + "\n" +
                "`value` TEXT);";
        db.execSQL(createTableSql);
    }
}
