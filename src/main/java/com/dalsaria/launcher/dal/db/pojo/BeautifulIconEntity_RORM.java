/*
 * Maps BeautifulIconEntity to its table for RapidORM: two TEXT columns, packageName as primary key
 * also flagged unique, and iconUrl. Inserts bind both columns in that order, updates bind only
 * iconUrl, and key statements bind only packageName; each returns the last position it filled so a
 * caller can keep binding after it. Rows are read by column name, leaving a field null when its
 * column is absent or NULL.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

/**
 * 美化apk服务器icon
 */

public class BeautifulIconEntity_RORM extends TableConfig<BeautifulIconEntity> {

    /**
     * Column-name constants matching the names in parseAllConfigs and createTable.
     */
    public static final String PACKAGENAME = "packageName";

    public static final String ICONURL = "iconUrl";

    public BeautifulIconEntity_RORM() {
        super(BeautifulIconEntity.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "BeautifulIconEntity";
        // Unlike AppInfo's key config, this one also has the unique flag set, matching the
        // annotation and the UNIQUE in createTable.
        ColumnConfig packageNameConfig = buildColumnConfig("packageName", false, false, "", false, true, false, true, "TEXT");
        allColumnConfigs.add(packageNameConfig);
        allFieldColumnConfigMapper.put("packageName", packageNameConfig);
        pkColumnConfigs.add(packageNameConfig);

        // iconUrl is the only non-key column, so it is all that bindUpdateArgs touches.
        ColumnConfig iconUrlConfig = buildColumnConfig("iconUrl", false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(iconUrlConfig);
        allFieldColumnConfigMapper.put("iconUrl", iconUrlConfig);
        noPkColumnConfigs.add(iconUrlConfig);
    }

    @Override
    public int bindInsertArgs(BeautifulIconEntity entity, RapidORMSQLiteStatementDelegate statement, int startIndex) {
        // With startIndex 0, packageName goes to 1 and iconUrl to 2, and 2 is returned.
        int index = startIndex;
        index += 1;
        String packageName = entity.packageName;
        if (packageName == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, packageName);
        }
        index += 1;
        String iconUrl = entity.iconUrl;
        if (iconUrl == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, iconUrl);
        }
        return index;
    }

    @Override
    public int bindUpdateArgs(BeautifulIconEntity entity, RapidORMSQLiteStatementDelegate statement, int startIndex) {
        // The key is not rebound here; a caller adds it through bindPkArgs at the returned index
        // plus one.
        int index = startIndex;
        index += 1;
        String iconUrl = entity.iconUrl;
        if (iconUrl == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, iconUrl);
        }
        return index;
    }

    @Override
    public int bindPkArgs(BeautifulIconEntity entity, RapidORMSQLiteStatementDelegate statement, int startIndex) {
        // Fills the packageName position used by statements that pick one row by key.
        int index = startIndex;
        index += 1;
        String packageName = entity.packageName;
        if (packageName == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, packageName);
        }
        return index;
    }

    @Override
    public BeautifulIconEntity parseFromCursor(Cursor cursor) {
        BeautifulIconEntity entity = new BeautifulIconEntity();
        // A missing column leaves the field null; a NULL value is kept as null instead of becoming
        // an empty string.
        int columnIndex = cursor.getColumnIndex("packageName");
        if (-1 != columnIndex) {
            entity.packageName = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("iconUrl");
        if (-1 != columnIndex) {
            entity.iconUrl = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }
        return entity;
    }

    @Override
    public void createTable(RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception {
        StringBuilder stringBuilder =
                new StringBuilder().append("CREATE TABLE ")
                        .append(ifNotExists ? "IF NOT EXISTS " : "")
                        .append("`BeautifulIconEntity` ( \n")
                        .append("`packageName` TEXT PRIMARY KEY  UNIQUE ,\n")
                        .append("`iconUrl` TEXT);");
        ;
        database.execSQL(stringBuilder.toString());
    }
}
