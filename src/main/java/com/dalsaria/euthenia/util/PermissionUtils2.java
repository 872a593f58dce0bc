package com.dalsaria.euthenia.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks for the storage permissions the ad caches need, when they are not granted yet.
 */
public final class PermissionUtils2 {

    private static final int REQUEST_STORAGE = 0x5ad;

    private PermissionUtils2() {
    }

    public static void checkStoragePermissions(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, REQUEST_STORAGE);
                return;
            }
        }
    }
}
