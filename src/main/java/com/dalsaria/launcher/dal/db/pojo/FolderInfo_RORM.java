/*
 * Maps FolderInfo objects to and from the FolderInfo SQLite table for RapidORM. parseAllConfigs
 * registers four columns and makes folderId the only key. The bind methods write an entity's
 * fields into a prepared statement, parseFromCursor rebuilds an entity from one row, and
 * createTable issues the matching DDL. Parameters are filled by counting positions rather than by
 * name, so the field order in each bind method matters to the statement it is given.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

public class FolderInfo_RORM extends TableConfig<FolderInfo> {

    public static final String FOLDERID = "folderId";
    public static final String FOLDERNAME = "folderName";
    public static final String PACKAGENAMELIST = "packageNameList";
    public static final String TIMESTAMP = "timeStamp";

    public FolderInfo_RORM() {
        super(FolderInfo.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "FolderInfo";
        // These flags must stay in step with createTable, which writes the DDL by hand and
        // declares folderId INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE; folderId is put in
        // pkColumnConfigs, and the other three columns go to noPkColumnConfigs.
        ColumnConfig folderId = buildColumnConfig("folderId", true, false
                , "", false, true, false
                , true, "INTEGER");
        allColumnConfigs.add(folderId);
        allFieldColumnConfigMapper.put("folderId", folderId);
        pkColumnConfigs.add(folderId);
        ColumnConfig folderName = buildColumnConfig("folderName", false, false
                , "", false, false, false
                , false, "TEXT");
        allColumnConfigs.add(folderName);
        allFieldColumnConfigMapper.put("folderName", folderName);
        noPkColumnConfigs.add(folderName);
        ColumnConfig packageNameList = buildColumnConfig("packageNameList", false, false
                , "", false, false, false
                , false, "TEXT");
        allColumnConfigs.add(packageNameList);
        allFieldColumnConfigMapper.put("packageNameList", packageNameList);
        noPkColumnConfigs.add(packageNameList);
        ColumnConfig timeStamp = buildColumnConfig("timeStamp", false, false
                , "", false, false, false
                , false, "TEXT");
        allColumnConfigs.add(timeStamp);
        allFieldColumnConfigMapper.put("timeStamp", timeStamp);
        noPkColumnConfigs.add(timeStamp);
    }

    @Override
    public int bindInsertArgs(FolderInfo entity, RapidORMSQLiteStatementDelegate wrapper, int offset) {
        // offset counts the parameters already bound, and the pre-increment turns it into SQLite's
        // 1-based position: from offset 0, folderName goes to 1, packageNameList to 2 and
        // timeStamp to 3, and 3 is returned. folderId is not bound, so AUTOINCREMENT assigns it.
        ++offset;
        // A null field is bound as SQL NULL rather than skipped, so the later fields keep their
        // positions.
        if (null == entity.folderName) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.folderName);
        }
        ++offset;
        if (null == entity.packageNameList) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.packageNameList);
        }
        ++offset;
        if (null == entity.timeStamp) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.timeStamp);
        }
        return offset;
    }


    @Override
    public int bindUpdateArgs(FolderInfo entity, RapidORMSQLiteStatementDelegate wrapper, int offset) {
        // Binds the same three non-key columns in the same order as insert; folderId is left to
        // bindPkArgs, which can take the returned offset, e.g. 3, and bind at 4.
        ++offset;
        if (null == entity.folderName) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.folderName);
        }
        ++offset;
        if (null == entity.packageNameList) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.packageNameList);
        }
        ++offset;
        if (null == entity.timeStamp) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindString(offset, entity.timeStamp);
        }
        return offset;
    }

    @Override
    public int bindPkArgs(FolderInfo entity, RapidORMSQLiteStatementDelegate wrapper, int offset) {
        ++offset;
        // folderId is an Integer that bindLong needs unboxed and widened, so null is bound as NULL
        // before any unboxing happens.
        if (null == entity.folderId) {
            wrapper.bindNull(offset);
        } else {
            wrapper.bindLong(offset, entity.folderId);
        }
        return offset;
    }

    @Override
    public FolderInfo parseFromCursor(Cursor cursor) {
        FolderInfo entity = new FolderInfo();
        // getColumnIndex gives -1 when the query did not select that column, and the field then
        // keeps whatever a new FolderInfo holds.
        int offset = cursor.getColumnIndex("folderId");
        if (-1 != offset) {
            // getInt returns a primitive, so isNull is tested first, and a NULL id becomes null
            // rather than 0.
            entity.folderId = cursor.isNull(offset) ? null : cursor.getInt(offset);
        }
        offset = cursor.getColumnIndex("folderName");
        if (-1 != offset) {
            entity.folderName = cursor.isNull(offset) ? null : cursor.getString(offset);
        }
        offset = cursor.getColumnIndex("packageNameList");
        if (-1 != offset) {
            entity.packageNameList = cursor.isNull(offset) ? null : cursor.getString(offset);
        }
        offset = cursor.getColumnIndex("timeStamp");
        if (-1 != offset) {
            entity.timeStamp = cursor.isNull(offset) ? null : cursor.getString(offset);
        }
        return entity;
    }

    @Override
    public void createTable(RapidORMSQLiteDatabaseDelegate db, boolean ifNotExists) throws Exception {
        // When ifNotExists is false and the table already exists, execSQL fails and the exception
        // propagates. AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        String createTableSql = "CREATE TABLE " +
                (ifNotExists ? "IF NOT EXISTS " : "") +
                "`FolderInfo` ( \n" +
                "`folderId` INTEGER PRIMARY KEY  AUTOINCREMENT  UNIQUE ," + "\n" +
                "`folderName` TEXT," + "\n" +
                "`packageNameList` TEXT," + "\n" +
                "`timeStamp` TEXT);";
        db.execSQL(createTableSql);
    }
}
