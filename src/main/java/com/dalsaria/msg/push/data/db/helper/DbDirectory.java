package com.dalsaria.msg.push.data.db.helper;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DbDirectory {
    private static final String TAG = DbDirectory.class.getSimpleName();

    public static File getDbDirectory() {
        File dbPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/.D43447A180D59EEF0EA5A6803083887/");
        if (dbPath.exists() && !dbPath.isDirectory()) {
            boolean result = dbPath.delete();
            Log.i(TAG, "delete file [" + dbPath + "[ result: " + result);
        }

        if (!dbPath.exists()) {
            boolean result = dbPath.mkdirs();
            Log.i(TAG, "mkdirs dir [" + dbPath + "[ result: " + result);
        }
        return dbPath;
    }
}
