package com.dalsaria.euthenia.core;

import android.os.Environment;

import java.io.File;

/**
 * Where the ad module keeps its files on external storage (database, log).
 */
public final class AppStorage {

    private AppStorage() {
    }

    public static File getRootDir() {
        return Environment.getExternalStorageDirectory();
    }

    public static File getStorageDir() {
        return getRootDir();
    }
}
