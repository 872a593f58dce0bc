/*
 * Maps FastUploadFileInfo to its table for RapidORM: a TEXT id key plus file type, name, path,
 * time and size. Inserts bind all six columns in registration order, updates bind the five non-key
 * columns, and key statements bind id alone; each returns the last position it filled. fType and
 * time are bound straight from the entity with bindLong and no NULL branch, while the string
 * columns bind NULL when empty. createTable declares time as LONG, which SQLite's type-affinity
 * rules treat as NUMERIC, so whole-number times are still stored as integers.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

public class FastUploadFileInfo_RORM extends TableConfig<FastUploadFileInfo> {

    /**
     * Column-name constants matching the names in parseAllConfigs and createTable.
     */
    public static final String ID = "id";

    public static final String FTYPE = "fType";

    public static final String NAME = "name";

    public static final String FILEPATH = "filePath";

    public static final String TIME = "time";

    public static final String SIZE = "size";
    public FastUploadFileInfo_RORM() {
        super(FastUploadFileInfo.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "FastUploadFileInfo";
        // id is the only key column and is stored as TEXT, so keys compare as strings.
        ColumnConfig idConfig = buildColumnConfig("id", false, false, "", false, false, false, true, "TEXT");
        allColumnConfigs.add(idConfig);
        allFieldColumnConfigMapper.put("id", idConfig);
        pkColumnConfigs.add(idConfig);
        ColumnConfig fTypeConfig = buildColumnConfig("fType", false, false, "", false, false, false, false, "INTEGER");
        allColumnConfigs.add(fTypeConfig);
        allFieldColumnConfigMapper.put("fType", fTypeConfig);
        noPkColumnConfigs.add(fTypeConfig);
        ColumnConfig nameConfig = buildColumnConfig("name", false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(nameConfig);
        allFieldColumnConfigMapper.put("name", nameConfig);
        noPkColumnConfigs.add(nameConfig);
        ColumnConfig filePathConfig = buildColumnConfig("filePath", false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(filePathConfig);
        allFieldColumnConfigMapper.put("filePath", filePathConfig);
        noPkColumnConfigs.add(filePathConfig);
        // The type name given here is LONG, the same name createTable writes.
        ColumnConfig timeConfig = buildColumnConfig("time", false, false, "", false, false, false, false, "LONG");
        allColumnConfigs.add(timeConfig);
        allFieldColumnConfigMapper.put("time", timeConfig);
        noPkColumnConfigs.add(timeConfig);
        ColumnConfig sizeConfig = buildColumnConfig("size", false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(sizeConfig);
        allFieldColumnConfigMapper.put("size", sizeConfig);
        noPkColumnConfigs.add(sizeConfig);
    }

    @Override
    public int bindInsertArgs(FastUploadFileInfo entity, RapidORMSQLiteStatementDelegate statement, int startIndex) {
        int index = startIndex;
        index+= 1;
        String id = entity.id;
        if (id == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, id);
        }
        index += 1;
        // Bound with bindLong directly, with no NULL branch unlike the string columns.
        statement.bindLong(index, entity.fType);
        index += 1;
        String name = entity.name;
        if (name == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, name);
        }
        index += 1;
        String filePath = entity.filePath;
        if (filePath == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, filePath);
        }
        index += 1;
        // Bound with bindLong directly, like fType.
        statement.bindLong(index, entity.time);
        index += 1;
        String size = entity.size;
        if (size == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, size);
        }
        return index;
    }

    @Override
    public int bindUpdateArgs(FastUploadFileInfo entity, RapidORMSQLiteStatementDelegate statement, int startIndex) {
        int index = startIndex;
        index += 1;
        statement.bindLong(index, entity.fType);
        index += 1;
        String name = entity.name;
        if (name == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, name);
        }
        index += 1;
        String filePath = entity.filePath;
        if (filePath == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, filePath);
        }
        index += 1;
        statement.bindLong(index, entity.time);
        index += 1;
        String size = entity.size;
        if (size == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, size);
        }
        return index;
    }

    @Override
    public int bindPkArgs(FastUploadFileInfo entity, RapidORMSQLiteStatementDelegate statement, int startIndex) {
        int index = startIndex;
        index += 1;
        String id = entity.id;
        if (id == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, id);
        }
        return index;
    }
    @Override
    public FastUploadFileInfo parseFromCursor(Cursor cursor) {
        FastUploadFileInfo entity = new FastUploadFileInfo();
        // Each column is looked up by name; a column absent from the cursor leaves its field
        // unchanged from the new entity.
        int columnIndex = cursor.getColumnIndex("id");
        if (-1 != columnIndex) {
            entity.id= cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("fType");
        if (-1 != columnIndex) {
            entity.fType= cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("name");
        if (-1 != columnIndex) {
            entity.name= cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("filePath");
        if (-1 != columnIndex) {
            entity.filePath= cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("time");
        if (-1 != columnIndex) {
            // Read with getLong so values beyond the int range come back intact.
            entity.time= cursor.isNull(columnIndex) ? null : cursor.getLong(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("size");
        if (-1 != columnIndex) {
            entity.size= cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }
        return entity;
    }
    @Override
    public void createTable(RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception {
        // Column types mirror parseAllConfigs: TEXT id key, INTEGER fType, TEXT name and filePath,
        // LONG time, TEXT size.
        StringBuilder stringBuilder = new StringBuilder().append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "").append("`FastUploadFileInfo` ( \n").append("`id` TEXT PRIMARY KEY ,\n").append("`fType` INTEGER,\n").append("`name` TEXT,\n").append("`filePath` TEXT,\n").append("`time` LONG,\n").append("`size` TEXT);");;
        database.execSQL(stringBuilder.toString());
    }
}
