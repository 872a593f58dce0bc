/*
 * Lists mount paths of readable storage volumes by calling hidden StorageManager and VolumeInfo
 * methods through reflection. It returns null when the reflection setup fails, and otherwise a set
 * (possibly partial if a later call fails); SdcardUtils.getAllSDPath(Context) uses it as a
 * fallback when the mount table yields nothing.
 */
package com.dalsaria.yggdrasill.filemanager.util;

import android.content.Context;
import android.os.storage.StorageManager;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @描述 获取USB设备地址
 */

public class UsbNameUtil {
    private static final String TAG = UsbNameUtil.class.getSimpleName();

    public static Set<String> getUsbName(Context context) {
        Set<String> usbPaths = null;

        // The context must not be null, since it is dereferenced before the try block.
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // Hidden VolumeInfo API, reached through reflection
            Class volumeInfoClass = Class.forName("android.os.storage.VolumeInfo");
            // The returned method is discarded; the lookup only makes the call fail, and return
            // null, on platforms lacking it.
            volumeInfoClass.getMethod("getDescriptionComparator");
            Method getBestVolumeDescription = StorageManager.class.getMethod("getBestVolumeDescription", volumeInfoClass);
            Method getVolumes = StorageManager.class.getMethod("getVolumes");
            Method isMountedReadable = volumeInfoClass.getMethod("isMountedReadable");
            Method getType = volumeInfoClass.getMethod("getType");
            Method getPath = volumeInfoClass.getMethod("getPath");

            List volumes = (List) getVolumes.invoke(mStorageManager);
            usbPaths = new HashSet<>();
            for (Object volume : volumes) {
                if (volume == null) continue;
                Boolean isMounted = (Boolean) isMountedReadable.invoke(volume);
                // Keeps only volumes that are mounted readable and whose getType value is exactly
                // 0, comparing the unboxed result as a raw int.
                if (isMounted && ((Integer) getType.invoke(volume)) == 0) {
                    File path = (File) getPath.invoke(volume);
                    // The description is only logged; the set holds just the path strings.
                    String txt = (String) getBestVolumeDescription.invoke(mStorageManager, volume);
                    String substring = path.getPath();
                    usbPaths.add(substring);
                    Log.d(TAG, "-----------path2-----------------" + txt);
                    Log.d(TAG, "-----------path2 @@@@@-----------------" + substring);
                }
            }
        } catch (Exception e) {
            // Any reflective failure is printed and swallowed; usbPaths stays null if it happens
            // before the set is created, otherwise the paths gathered so far are returned.
            ThrowableExtension.printStackTrace(e);
        }
        return usbPaths;
    }
}
