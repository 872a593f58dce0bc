/*
 * Creates and upgrades, through ORMLite, the SQLite database that stores DownloadEntry3 rows, at
 * schema version 12.
 */
package com.bridelor.downloader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bridelor.downloader.model.DownloadEntry3;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public DatabaseHelper(Context context) {
        // Raising the version passed here triggers onUpgrade on devices that hold an older
        // database.
        super(context, "dalsaria_downloader_push", null, 12);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DownloadEntry3.class);
        } catch (SQLException e) {
            ThrowableExtension.printStackTrace(e);
            // Table creation failure is rethrown unchecked, so opening the database fails instead
            // of continuing without the table.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Any version change drops the table and recreates it empty, so every saved download
            // record is lost.
            TableUtils.dropTable(connectionSource, DownloadEntry3.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
