/*
 * Maps AppInfo to the AppInfo table for RapidORM: declares the column configs, binds entity fields
 * into insert, update and key statements, reads rows back from a cursor, and emits the CREATE
 * TABLE text. Inserts bind packageName first and then the other four columns, updates bind only
 * the four non-key columns, and key statements bind packageName alone. Booleans are stored as
 * INTEGER 1 or 0 and read back as true only for 1; NULL stays null in both directions.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

/**
 * @desc 首页和收纳夹应用表
 */
public class AppInfo_RORM extends TableConfig<AppInfo> {

    /**
     * Column-name constants for building queries; each matches the name used in parseAllConfigs
     * and createTable.
     */
    public static final String APPNAME = "appname";

    public static final String PACKAGENAME = "packageName";

    public static final String LAUNCHTIMES = "launchTimes";

    public static final String FOLDERID = "folderId";

    public static final String ISTOPPING = "isTopping";
    public AppInfo_RORM() {
        super(AppInfo.class);
    }

    @Override
    protected void parseAllConfigs() {
        // Columns are registered in the order packageName, appname, launchTimes, folderId,
        // isTopping, which is the order the bind methods follow.
        tableName = "AppInfo";
        ColumnConfig packageNameConfig = buildColumnConfig("packageName", false, false, "", false, false, false, true, "TEXT");
        allColumnConfigs.add(packageNameConfig);
        allFieldColumnConfigMapper.put("packageName", packageNameConfig);
        // packageName is the only key column; the key/non-key split matches bindPkArgs binding it
        // alone and bindUpdateArgs binding the rest.
        pkColumnConfigs.add(packageNameConfig);
        ColumnConfig appnameConfig = buildColumnConfig("appname", false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(appnameConfig);
        allFieldColumnConfigMapper.put("appname", appnameConfig);
        noPkColumnConfigs.add(appnameConfig);
        ColumnConfig launchTimesConfig = buildColumnConfig("launchTimes", false, false, "", false, false, false, false, "INTEGER");
        allColumnConfigs.add(launchTimesConfig);
        allFieldColumnConfigMapper.put("launchTimes", launchTimesConfig);
        noPkColumnConfigs.add(launchTimesConfig);
        ColumnConfig folderIdConfig = buildColumnConfig("folderId", false, false, "", false, false, false, false, "INTEGER");
        allColumnConfigs.add(folderIdConfig);
        allFieldColumnConfigMapper.put("folderId", folderIdConfig);
        noPkColumnConfigs.add(folderIdConfig);
        // Stored as INTEGER because SQLite has no boolean type; values go in as 1 or 0.
        ColumnConfig isToppingConfig = buildColumnConfig("isTopping", false, false, "", false, false, false, false, "INTEGER");
        allColumnConfigs.add(isToppingConfig);
        allFieldColumnConfigMapper.put("isTopping", isToppingConfig);
        noPkColumnConfigs.add(isToppingConfig);
    }

    @Override
    public int bindInsertArgs(AppInfo entity, RapidORMSQLiteStatementDelegate statement, int startIndex) {
        // Positions are 1-based and start after startIndex: with startIndex 0, packageName goes to
        // 1 and isTopping to 5, and 5 is returned so a caller can keep binding after it.
        int index = startIndex;
        index += 1;
        String packageName = entity.packageName;
        // A null field binds SQL NULL instead of passing null to bindString.
        if (packageName == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, packageName);
        }
        index+= 1;
        String appname = entity.appname;
        if (appname == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, appname);
        }
        index+= 1;
        Integer launchTimes = entity.launchTimes;
        if (launchTimes == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, launchTimes);
        }
        index += 1;
        Integer folderId = entity.folderId;
        if (folderId == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, folderId);
        }
        index += 1;
        Boolean isTopping = entity.isTopping;
        if (isTopping == (null)) {
            statement.bindNull(index);
        } else {
            // true binds 1 and false binds 0.
            statement.bindLong(index, (isTopping == true) ? 1L : 0L);
        }
        return index;
    }

    @Override
    public int bindUpdateArgs(AppInfo entity, RapidORMSQLiteStatementDelegate statement, int startIndex) {
        // Only the four non-key columns: startIndex 0 fills appname at 1 through isTopping at 4
        // and returns 4, which a caller can pass to bindPkArgs to put packageName at 5.
        int index = startIndex;
        index += 1;
        String appname = entity.appname;
        if (appname == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, appname);
        }
        index+= 1;
        Integer launchTimes = entity.launchTimes;
        if (launchTimes == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, launchTimes);
        }
        index += 1;
        Integer folderId = entity.folderId;
        if (folderId == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, folderId);
        }
        index += 1;
        Boolean isTopping = entity.isTopping;
        if (isTopping == (null)) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, (isTopping == true) ? 1L : 0L);
        }
        return index;
    }
    @Override
    public int bindPkArgs(AppInfo entity, RapidORMSQLiteStatementDelegate statement, int startIndex) {
        // Binds the single key at startIndex + 1 and returns that position.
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
    public AppInfo parseFromCursor(Cursor cursor) {
        AppInfo entity = new AppInfo();
        // Each column is looked up by name, so a cursor lacking a column leaves that field null
        // instead of failing.
        int columnIndex = cursor.getColumnIndex("packageName");
        if (-1 != columnIndex) {
            entity.packageName= cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("appname");
        if (-1 != columnIndex) {
            entity.appname= cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("launchTimes");
        if (-1 != columnIndex) {
            // isNull is checked first because getInt would turn NULL into 0, losing the difference
            // from a real zero.
            entity.launchTimes= cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("folderId");
        if (-1 != columnIndex) {
            entity.folderId= cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("isTopping");
        if (-1 != columnIndex) {
            // Any stored value other than 1, such as 2, reads back as false.
            entity.isTopping= cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex) == 1;
        }
        return entity;
    }
    @Override
    public void createTable(RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception {
        // With ifNotExists true the statement carries IF NOT EXISTS, so it can run against a
        // database that already has the table.
        StringBuilder stringBuilder = new StringBuilder().append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "").append("`AppInfo` ( \n").append("`packageName` TEXT PRIMARY KEY ,\n").append("`appname` TEXT,\n").append("`launchTimes` INTEGER,\n").append("`folderId` INTEGER,\n").append("`isTopping` INTEGER);");;
        database.execSQL(stringBuilder.toString());
    }
}
