/*
 * Resolves the app's root storage path and per-StorageLocation directories, optionally creating
 * them.
 */
package com.dalsaria.launcher.dal.path;

import android.content.Context;

import java.io.File;

/**
 * Disc location management
 *
 */

public interface FileStorage {

    String getRootPath(Context context);

    File getDir(StorageLocation storageLocation, boolean createNew);
}
