package com.dalsaria.msg.push.data.db.helper;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.dalsaria.msg.push.util.DebugLog;

import java.io.File;
import java.io.IOException;

/**
 * 将数据库文件放置到SDCard
 */
public class SdCardContext extends ContextWrapper {
    private static final String TAG = SdCardContext.class.getSimpleName();
    private Context context;

    public SdCardContext(Context base) {
        super(base);
        this.context = base;
    }

    /**
     * 获得数据库路径，如果不存在，则创建对象
     */
    @Override
    public File getDatabasePath(String name) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        File result = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) { // 判断sd卡是否存在
            try {
                result = resolveDbFile(DbDirectory.getDbDirectory().getAbsolutePath(), name);
            } catch (Throwable throwable) {
                DebugLog.e(TAG, throwable);
            }
        } else {
            DebugLog.e(TAG, "Have no SDCard!");
        }

        DebugLog.i(TAG, "Database file location: " + result);
        return result != null ? result : super.getDatabasePath(name);
    }

    @Nullable
    private File resolveDbFile(String dbPath, String name) throws Throwable {
        File dbDir = new File(dbPath);// 数据库文件目录
        if ((!dbDir.exists() && !dbDir.mkdirs())) {
            return null;
        }

        File dbFile = new File(dbDir, name);// 数据库文件
        boolean isFileCreateSuccess = false;
        if (!dbFile.exists()) {
            try {
                isFileCreateSuccess = dbFile.createNewFile();// 创建文件
            } catch (IOException e) {
                DebugLog.e(TAG, e);
            }
        } else {
            isFileCreateSuccess = true;
        }

        if (isFileCreateSuccess) {
            return dbFile;
        }

        return null;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);// 数据库路径
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), factory, errorHandler);
    }
}
