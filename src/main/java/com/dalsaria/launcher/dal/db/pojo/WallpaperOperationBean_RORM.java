/*
 * Persists WallpaperOperationBean objects in a WallpaperOperationBean table that holds a TEXT id
 * primary key and a TEXT category. The configs registered in parseAllConfigs, the binding order in
 * the bind methods and the column list in createTable all put id before category. These three have
 * to stay in step when a column changes.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

public class WallpaperOperationBean_RORM extends TableConfig<WallpaperOperationBean> {
    public WallpaperOperationBean_RORM() {
        super(WallpaperOperationBean.class);
    }

    //region 数据列名
    public static final String ID = "id";

    public static final String CATEGORY = "category";
    //endregion

    @Override
    protected void parseAllConfigs() {
            // Same literal as the table name in createTable; the two are not linked in code.
            tableName = "WallpaperOperationBean";

        // id is the only key column: it gets true in the eighth argument and is placed in
        // pkColumnConfigs, while category is placed in noPkColumnConfigs.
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
     * Each value is bound at ++index, so index names the last position already filled. Given 0, id
     * goes to 1 and category to 2, and 2 is returned; a null field binds NULL there.
     */
    @Override
    public int bindInsertArgs(WallpaperOperationBean object, RapidORMSQLiteStatementDelegate statement, int index) {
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
     * The key is left out: only category is bound. bindPkArgs places id at the next position if it
     * is given this method's return value.
     */
    @Override
    public int bindUpdateArgs(WallpaperOperationBean object, RapidORMSQLiteStatementDelegate statement, int index) {
        String category = object.category;
        if (null == category) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, category);
        }
        return index;
    }

    @Override
    public int bindPkArgs(WallpaperOperationBean object, RapidORMSQLiteStatementDelegate statement, int index) {
        String id = object.id;
        if (null == id) {
            statement.bindNull(++index);
        } else {
            statement.bindString(++index, id);
        }
        return index;
    }

    /**
     * Columns missing from the cursor give -1 and are skipped; present columns holding SQL NULL
     * yield null fields.
     */
    @Override
    public WallpaperOperationBean parseFromCursor(Cursor cursor) {
        WallpaperOperationBean result = new WallpaperOperationBean();
        int index = -1;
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
        // Without isExistsNofity the statement has no IF NOT EXISTS and fails if the table already
        // exists; exceptions from execSQL are not caught here.
        database.execSQL("CREATE TABLE " + (isExistsNofity ? "IF NOT EXISTS " : "") + "`WallpaperOperationBean` ( \n" +
                "`id` TEXT PRIMARY KEY ,\n" +
                "`category` TEXT);");
    }
}
