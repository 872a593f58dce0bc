/*
 * Opens the ORMLite database named after the application package plus ".flames", keeping one table
 * for download entries and one for message history in line with DB_VERSION.
 */
package com.dalsaria.flames.phrike.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.provider.dal.db.model.MessageHistory;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Raising this makes onUpgrade run, which discards every stored row.
     */
    public static final int DB_VERSION = 1;

    public OrmDBHelper(Context context) {
        super(context, context.getPackageName() + ".flames", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sdb, ConnectionSource connSource) {
        try {
            TableUtils.createTable(connSource, DownloadEntry.class);
            TableUtils.createTable(connSource, MessageHistory.class);
        } catch (SQLException e) {
            ThrowableExtension.printStackTrace(e);
            // Rethrown unchecked because the override cannot throw SQLException, so opening fails
            // rather than leaving a database without its tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sdb, ConnectionSource connSource, int oldVersion, int newVersion) {
        try {
            // true ignores tables that do not exist; dropping both tables before recreating them
            // means an upgrade loses all download and message data.
            TableUtils.dropTable(connSource, DownloadEntry.class, true);
            TableUtils.dropTable(connSource, MessageHistory.class, true);

            onCreate(sdb, connSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

}
