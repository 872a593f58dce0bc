/*
 * Maps Screensaver objects, an auto-numbered screensaverId plus one images text column, to the
 * Screensaver SQLite table for RapidORM. parseAllConfigs registers both columns with screensaverId
 * as key, the bind methods fill statement parameters, parseFromCursor reads a row back, and
 * createTable writes the DDL. Insert and update bind only images, since SQLite generates the id
 * and bindPkArgs binds it separately.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

public class Screensaver_RORM extends TableConfig<Screensaver> {

    public static final String SCREENSAVERID = "screensaverId";
    public static final String IMAGES = "images";

    public Screensaver_RORM() {
        super(Screensaver.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "Screensaver";
        // These flags mirror the INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE that createTable writes
        // for screensaverId, so change both together.
        ColumnConfig screensaverId = buildColumnConfig("screensaverId", true, false
                , "", false, true, false
                , true, "INTEGER");
        allColumnConfigs.add(screensaverId);
        allFieldColumnConfigMapper.put("screensaverId", screensaverId);
        pkColumnConfigs.add(screensaverId);
        ColumnConfig images = buildColumnConfig("images", false, false
                , "", false, false, false
                , false, "TEXT");
        allColumnConfigs.add(images);
        allFieldColumnConfigMapper.put("images", images);
        noPkColumnConfigs.add(images);
    }

    @Override
    public int bindInsertArgs(Screensaver entity, RapidORMSQLiteStatementDelegate wrapper, int offset) {
        // From offset 0, images lands at parameter 1 and 1 is returned; screensaverId is skipped
        // so that SQLite assigns it.
        ++offset;
        if (null == entity.images) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.images);
        }
        return offset;
    }


    @Override
    public int bindUpdateArgs(Screensaver entity, RapidORMSQLiteStatementDelegate wrapper, int offset) {
        // Same binding as insert; bindPkArgs can take the returned offset and bind screensaverId
        // at the next position, e.g. 2.
        ++offset;
        if (null == entity.images) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.images);
        }
        return offset;
    }

    @Override
    public int bindPkArgs(Screensaver entity, RapidORMSQLiteStatementDelegate wrapper, int offset) {
        ++offset;
        // A null id is bound as NULL, which avoids unboxing the Integer for bindLong.
        if (null == entity.screensaverId) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindLong(offset, entity.screensaverId);
        }
        return offset;
    }

    @Override
    public Screensaver parseFromCursor(Cursor cursor) {
        Screensaver entity = new Screensaver();
        int offset = cursor.getColumnIndex("screensaverId");
        if (-1 != offset) {
            // isNull keeps a NULL id as null, since getInt yields a primitive int; a column the
            // query did not select (-1) is skipped.
            entity.screensaverId = cursor.isNull(offset) ? null : cursor.getInt(offset);
        }
        offset = cursor.getColumnIndex("images");
        if (-1 != offset) {
            entity.images = cursor.isNull(offset) ? null : cursor.getString(offset);
        }
        return entity;
    }

    @Override
    public void createTable(RapidORMSQLiteDatabaseDelegate db, boolean ifNotExists) throws Exception {
        // images is stored as a single TEXT value. With ifNotExists false, an existing table makes
        // execSQL throw.
        String createTableSql = "CREATE TABLE " +
                (ifNotExists ? "IF NOT EXISTS " : "") +
                "`Screensaver` ( \n" +
                "`screensaverId` INTEGER PRIMARY KEY  AUTOINCREMENT  UNIQUE ," + "\n" +
                "`images` TEXT);";
        db.execSQL(createTableSql);
    }
}
