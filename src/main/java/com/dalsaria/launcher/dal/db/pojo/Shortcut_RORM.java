/*
 * Maps Shortcut objects to the Shortcut SQLite table for RapidORM: six columns keyed by an integer
 * index, with folderId, packageName, appAlias, type and iconUrl. parseAllConfigs registers the
 * columns and puts index alone in the key list. The bind methods fill 1-based statement parameters
 * from an entity and return the last position used, parseFromCursor reads one row, and createTable
 * issues the matching DDL. index has no AUTOINCREMENT, so insert binds it along with the other
 * five, while update binds only the five non-key columns and leaves index to bindPkArgs.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

public class Shortcut_RORM extends TableConfig<Shortcut> {

    /**
     * index is an SQL keyword, so any raw SQL built with this name must quote it the way
     * createTable does.
     */
    public static final String INDEX = "index";
    public static final String FOLDERID = "folderId";
    public static final String PACKAGENAME = "packageName";
    public static final String APPALIAS = "appAlias";
    public static final String TYPE = "type";
    public static final String ICONURL = "iconUrl";

    public Shortcut_RORM() {
        super(Shortcut.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "Shortcut";
        // index is key and unique but, unlike FolderInfo's folderId, not auto-increment;
        // createTable declares it INTEGER PRIMARY KEY UNIQUE without AUTOINCREMENT, and the two
        // must be kept in step.
        ColumnConfig index = buildColumnConfig("index", false, false
                , "", false, true, false
                , true, "INTEGER");
        allColumnConfigs.add(index);
        allFieldColumnConfigMapper.put("index", index);
        pkColumnConfigs.add(index);
        // folderId is a plain INTEGER column, and nothing in this table checks its value against
        // FolderInfo rows.
        ColumnConfig folderId = buildColumnConfig("folderId", false, false
                , "", false, false, false
                , false, "INTEGER");
        allColumnConfigs.add(folderId);
        allFieldColumnConfigMapper.put("folderId", folderId);
        noPkColumnConfigs.add(folderId);
        ColumnConfig packageName = buildColumnConfig("packageName", false, false
                , "", false, false, false
                , false, "TEXT");
        allColumnConfigs.add(packageName);
        allFieldColumnConfigMapper.put("packageName", packageName);
        noPkColumnConfigs.add(packageName);
        ColumnConfig appAlias = buildColumnConfig("appAlias", false, false
                , "", false, false, false
                , false, "TEXT");
        allColumnConfigs.add(appAlias);
        allFieldColumnConfigMapper.put("appAlias", appAlias);
        noPkColumnConfigs.add(appAlias);
        ColumnConfig type = buildColumnConfig("type", false, false
                , "", false, false, false
                , false, "TEXT");
        allColumnConfigs.add(type);
        allFieldColumnConfigMapper.put("type", type);
        noPkColumnConfigs.add(type);
        ColumnConfig iconUrl = buildColumnConfig("iconUrl", false, false
                , "", false, false, false
                , false, "TEXT");
        allColumnConfigs.add(iconUrl);
        allFieldColumnConfigMapper.put("iconUrl", iconUrl);
        noPkColumnConfigs.add(iconUrl);
    }

    @Override
    public int bindInsertArgs(Shortcut entity, RapidORMSQLiteStatementDelegate wrapper, int offset) {
        // Insert binds all six columns, index first: from offset 0 they take positions 1 to 6, and
        // 6 is returned. A null index is bound as NULL, and because an INTEGER PRIMARY KEY aliases
        // SQLite's rowid, SQLite then picks a value, normally one more than the largest in the
        // table.
        ++offset;
        if (null == entity.index) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindLong(offset, entity.index);
        }
        ++offset;
        if (null == entity.folderId) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindLong(offset, entity.folderId);
        }
        // The four text fields follow in registration order, and each is bound as NULL when it is
        // null so that later positions do not shift.
        ++offset;
        if (null == entity.packageName) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.packageName);
        }
        ++offset;
        if (null == entity.appAlias) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.appAlias);
        }
        ++offset;
        if (null == entity.type) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.type);
        }
        ++offset;
        if (null == entity.iconUrl) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.iconUrl);
        }
        return offset;
    }


    @Override
    public int bindUpdateArgs(Shortcut entity, RapidORMSQLiteStatementDelegate wrapper, int offset) {
        // Update starts at folderId, not index: from offset 0 the five non-key columns take
        // positions 1 to 5 and 5 is returned, so a following bindPkArgs puts index at 6.
        ++offset;
        if (null == entity.folderId) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindLong(offset, entity.folderId);
        }
        ++offset;
        if (null == entity.packageName) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.packageName);
        }
        ++offset;
        if (null == entity.appAlias) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.appAlias);
        }
        ++offset;
        if (null == entity.type) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.type);
        }
        ++offset;
        if (null == entity.iconUrl) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.iconUrl);
        }
        return offset;
    }

    @Override
    public int bindPkArgs(Shortcut entity, RapidORMSQLiteStatementDelegate wrapper, int offset) {
        ++offset;
        // index is an Integer, and the null check avoids unboxing null before it is widened to
        // long for bindLong.
        if (null == entity.index) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindLong(offset, entity.index);
        }
        return offset;
    }

    @Override
    public Shortcut parseFromCursor(Cursor cursor) {
        Shortcut entity = new Shortcut();
        // Each column is looked up by name, so the cursor's column order does not matter. A result
        // of -1 means the query did not select that column, and the field keeps its default from
        // new Shortcut().
        int offset = cursor.getColumnIndex("index");
        if (-1 != offset) {
            // getInt returns a primitive, so isNull is tested first to keep an SQL NULL as null
            // rather than 0.
            entity.index = cursor.isNull(offset) ? null : cursor.getInt(offset);
        }
        offset = cursor.getColumnIndex("folderId");
        if (-1 != offset) {
            // A NULL that bindInsertArgs stored for a null folderId comes back here as null, so
            // the value survives the round trip.
            entity.folderId = cursor.isNull(offset) ? null : cursor.getInt(offset);
        }
        offset = cursor.getColumnIndex("packageName");
        if (-1 != offset) {
            entity.packageName = cursor.isNull(offset) ? null : cursor.getString(offset);
        }
        offset = cursor.getColumnIndex("appAlias");
        if (-1 != offset) {
            entity.appAlias = cursor.isNull(offset) ? null : cursor.getString(offset);
        }
        offset = cursor.getColumnIndex("type");
        if (-1 != offset) {
            entity.type = cursor.isNull(offset) ? null : cursor.getString(offset);
        }
        offset = cursor.getColumnIndex("iconUrl");
        if (-1 != offset) {
            entity.iconUrl = cursor.isNull(offset) ? null : cursor.getString(offset);
        }
        return entity;
    }

    @Override
    public void createTable(RapidORMSQLiteDatabaseDelegate db, boolean ifNotExists) throws Exception {
        // Every name is backquoted because a bare index would not parse. Without AUTOINCREMENT,
        // SQLite may reuse the index of a deleted row when it assigns one.
        String createTableSql = "CREATE TABLE " +
                (ifNotExists ? "IF NOT EXISTS " : "") +
                "`Shortcut` ( \n" +
                "`index` INTEGER PRIMARY KEY  UNIQUE ," + "\n" +
                "`folderId` INTEGER," + "\n" +
                "`packageName` TEXT," + "\n" +
                "`appAlias` TEXT," + "\n" +
                "`type` TEXT," + "\n" +
                "`iconUrl` TEXT);";
        db.execSQL(createTableSql);
    }
}
