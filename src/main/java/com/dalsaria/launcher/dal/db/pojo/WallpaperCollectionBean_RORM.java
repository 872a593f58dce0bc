/*
 * Maps WallpaperCollectionBean objects to a two-column table with id as the TEXT primary key and
 * category as TEXT. parseAllConfigs registers both column configs, and the bind methods write id
 * and category into statement positions after the index they receive. parseFromCursor reads the
 * values back and createTable issues the DDL.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

public class WallpaperCollectionBean_RORM extends TableConfig<WallpaperCollectionBean> {
    public WallpaperCollectionBean_RORM() {
        super(WallpaperCollectionBean.class);
    }

    //region 数据列名
    public static final String ID = "id";

    public static final String CATEGORY = "category";
    //endregion

    @Override
    protected void parseAllConfigs() {
            // Kept equal by hand to the table name written in createTable.
            tableName = "WallpaperCollectionBean";

        // Only id gets true in the eighth argument and is added to pkColumnConfigs; category goes
        // to noPkColumnConfigs.
        ColumnConfig idColumnConfig = buildColumnConfig("id",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    true,
                    "TEXT"
            );
        allColumnConfigs.add(idColumnConfig);
            allFieldColumnConfigMapper.put("id", idColumnConfig);

            pkColumnConfigs.add(idColumnConfig);
        ColumnConfig categoryColumnConfig = buildColumnConfig("category",
                    false,
                    false,
                    "",
                    false,
                    false,
                    false,
                    false,
                    "TEXT"
            );
        allColumnConfigs.add(categoryColumnConfig);
            allFieldColumnConfigMapper.put("category", categoryColumnConfig);

            noPkColumnConfigs.add(categoryColumnConfig);
    }

    /**
     * Binds id, then category, each at ++index; starting from 0 it fills positions 1 and 2 and
     * returns 2. A null field binds NULL and still takes its position.
     */
    @Override
    public int bindInsertArgs(WallpaperCollectionBean object, RapidORMSQLiteStatementDelegate statement, int index) {
        String id = object.id;
        if (null == id) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, id);
        }
        String category = object.category;
        if (null == category) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, category);
        }
        return index;
    }

    /**
     * Binds only category and returns index plus 1. Starting at 0, category lands at 1, and a
     * following bindPkArgs call with 1 puts id at 2.
     */
    @Override
    public int bindUpdateArgs(WallpaperCollectionBean object, RapidORMSQLiteStatementDelegate statement, int index) {
        String category = object.category;
        if (null == category) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, category);
        }
        return index;
    }

    @Override
    public int bindPkArgs(WallpaperCollectionBean object, RapidORMSQLiteStatementDelegate statement, int index) {
        String id = object.id;
        if (null == id) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, id);
        }
        return index;
    }

    @Override
    public WallpaperCollectionBean parseFromCursor(Cursor cursor) {
        WallpaperCollectionBean result = new WallpaperCollectionBean();
        int index = -1;
        // A -1 from getColumnIndex means the column is not in the cursor, so the field keeps the
        // value the new bean gave it; a SQL NULL becomes a Java null.
        if (-1 != (index = cursor.getColumnIndex("id"))) {
            result.id = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        if (-1 != (index = cursor.getColumnIndex("category"))) {
            result.category = (cursor.isNull(index) ? null : cursor.getString(index));
        }
        return result;
    }

    @Override
    public void createTable(RapidORMSQLiteDatabaseDelegate database, boolean isExistsNofity) throws Exception {
        // IF NOT EXISTS is added only when isExistsNofity is true; otherwise an existing table
        // makes the statement fail, and the exception is not caught here.
        database.execSQL("CREATE TABLE " + (isExistsNofity ? "IF NOT EXISTS " : "") + "`WallpaperCollectionBean` ( \n" +
                "`id` TEXT PRIMARY KEY ,\n" +
                "`category` TEXT);");
    }
}
