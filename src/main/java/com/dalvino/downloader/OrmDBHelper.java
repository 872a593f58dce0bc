/*
 * Opens the SQLite database through OrmLite and keeps a single table mapped from DownloadEntry.
 * The one-argument constructor names the database after the app's package name. The other
 * constructor uses the fixed DB_NAME with a given cursor factory, so the two open different
 * database files.
 */
package com.dalvino.downloader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalvino.downloader.entities.DownloadEntry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper {
    public final static String DB_NAME = "dang_bei_downloader";
    /**
     * Raising this version makes onUpgrade run, which discards every stored download row.
     */
    public final static int DB_VERSION = 1;

    OrmDBHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, DB_VERSION);
    }

    OrmDBHelper(Context context) {
        super(context, "downloader_" + context.getPackageName(), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DownloadEntry.class);
        } catch (SQLException e) {
            ThrowableExtension.printStackTrace(e);
            // Table creation errors are rethrown unchecked, so opening fails instead of leaving a
            // database without the table.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors if the table is missing. Rows are not migrated; the
            // table is only dropped and recreated.
            TableUtils.dropTable(connectionSource, DownloadEntry.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
