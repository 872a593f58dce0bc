/*
 * Wraps a Context so that databases opened through it are placed under AppStorage's root directory
 * on external storage when possible, falling back to the wrapped context's internal location.
 * getDatabasePath chooses the file, and openDatabaseWithFallback opens it and then checks that it
 * is writable. Either step can set the shared AppStateChecker flag, after which every later call
 * goes straight to the internal path. The outcome of the latest attempt is kept in statusCode and
 * statusMessage.
 */
package com.dalsaria.euthenia.provider.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.os.Environment;

import com.dalsaria.euthenia.core.AppStorage;
import com.dalsaria.euthenia.util.DeviceInfo2;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.File;

public class EutheniaDatabaseContext extends ContextWrapper {

    private static final String TAG = EutheniaDatabaseContext.class.getSimpleName();

    /**
     * The codes set in this class are: 0 opened on external storage, 1 no mounted media, 2 the
     * external file could not be obtained, 3 the external database was read-only, and 4 the write
     * check failed for another reason.
     */
    private Integer statusCode;
    private String statusMessage;

    /**
     * Create a ContextWrapper base on the given Context.
     *
     * @param base The base context for ContextWrapper
     */
    public EutheniaDatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        File ret = null;

        // prefer a database file on external storage, else fall back to the default location
        if (!AppStateChecker.isUseInternalDatabase()) {
            String state = Environment.getExternalStorageState();

            if (Environment.MEDIA_MOUNTED.equals(state)) {
                try {
                    File root = AppStorage.getRootDir();
                    ret = DeviceInfo2.getOrCreateFile(root.getAbsolutePath(), name);
                } catch (Throwable t) {
                    Logger.debug(TAG, t);
                    recordStatus(2, t.toString());
                }
            } else {
                Logger.warn(TAG, "Have no available SDCard!");
                recordStatus(1, "Have no available SDCard!");
            }

            if (ret != null) {
                return ret;
            }

            // Reached only when no external file was obtained; setting the flag makes this call
            // and later ones use the default path.
            AppStateChecker.setUseInternalDatabase(true);
        }
        return super.getDatabasePath(name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return openDatabaseWithFallback(name, mode, factory, null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return openDatabaseWithFallback(name, mode, factory, errorHandler);
    }

    private SQLiteDatabase openDatabaseWithFallback(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        SQLiteDatabase ret = null;
        // getDatabasePath must run before the flag check below, because it may set the flag
        // itself.
        File databasePath = getDatabasePath(name);
        databasePath.getAbsolutePath();
        if (AppStateChecker.isUseInternalDatabase()) {
            return super.openOrCreateDatabase(name, mode, factory, errorHandler);
        }
        try {
            // mode is not used on this path; only the flags, the factory and the error handler
            // reach openDatabase.
            ret = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(), factory, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS, errorHandler);
            recordStatus(0, null);
        } catch (Exception ex) {
            Logger.error(TAG, ex);
            AppStateChecker.setUseInternalDatabase(true);
            return super.openOrCreateDatabase(name, mode, factory, errorHandler);
        }

        // check that the database on external storage is writable
        try {
            // Creating and dropping a scratch table shows whether writes succeed, so a read-only
            // file is detected here rather than on first real use.
            ret.execSQL("CREATE TABLE IF NOT EXISTS euthenia_temp (name TEXT)");
            ret.execSQL("DROP TABLE euthenia_temp");
        } catch (SQLiteReadOnlyDatabaseException err) {
            //the database can't be created in sdcard
            ret.close();
            AppStateChecker.setUseInternalDatabase(true);
            recordStatus(3, err.toString());
            ret = super.openOrCreateDatabase(name, mode, factory, errorHandler);
        } catch (Throwable t) {
            Logger.error(TAG, t);
            recordStatus(4, t.toString());
        }

        return ret;
    }

    private void recordStatus(Integer statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }
}
