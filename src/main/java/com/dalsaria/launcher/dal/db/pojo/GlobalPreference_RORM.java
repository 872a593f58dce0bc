package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.b.a.a_2;
import com.wangjie.rapidorm.b.a.b_2;

public class GlobalPreference_RORM extends b_2<GlobalPreference> {

    public static final String KEY = "key";
    public static final String VALUE = "value";

    public GlobalPreference_RORM() {
        super(GlobalPreference.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "GlobalPreference";
        a_2 key = buildColumnConfig("key", false, false
                , "", false, false, false
                , true, "TEXT");
        allColumnConfigs.add(key);
        allFieldColumnConfigMapper.put("key", key);
        pkColumnConfigs.add(key);
        a_2 value = buildColumnConfig("value", false, false
                , "", false, false, false
                , false, "TEXT");
        allColumnConfigs.add(value);
        allFieldColumnConfigMapper.put("value", value);
        noPkColumnConfigs.add(value);
    }

    @Override
    public int bindInsertArgs(GlobalPreference entity, com.wangjie.rapidorm.b.d.c.b_2 wrapper, int offset) {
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
    public int bindUpdateArgs(GlobalPreference entity, com.wangjie.rapidorm.b.d.c.b_2 wrapper, int offset) {
        ++offset;
        if (null == entity.value) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.value);
        }
        return offset;
    }

    @Override
    public int bindPkArgs(GlobalPreference entity, com.wangjie.rapidorm.b.d.c.b_2 wrapper, int offset) {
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
    public void createTable(com.wangjie.rapidorm.b.d.a.b_2 db, boolean ifNotExists) throws Exception {
        String createTableSql = "CREATE TABLE " +
                (ifNotExists ? "IF NOT EXISTS " : "") +
                "`GlobalPreference` ( \n" +
                "`key` TEXT PRIMARY KEY ," + "\n" +
                "`value` TEXT);";
        db.execSQL(createTableSql);
    }
}
