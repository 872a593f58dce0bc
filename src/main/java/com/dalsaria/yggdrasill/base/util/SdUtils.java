/*
 * Chooses a directory for app files and creates a named subdirectory under it. It uses the
 * external storage root when that is mounted and writable, and otherwise the app's internal cache
 * directory. A lazily created singleton records whether external storage has been chosen.
 */
package com.dalsaria.yggdrasill.base.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * SD卡操作工具
 */

public class SdUtils {
    /**
     * Set to true by getSdFileDir when it picks external storage; nothing sets it back to false.
     */
    private boolean isSdExitAndWriteable;

    private static SdUtils instance = null;

    public static SdUtils getInstance() {

        synchronized (SdUtils.class) {
            if (instance == null) {
                instance = new SdUtils();
            }
        }
        return instance;
    }

    public boolean hasSdcard() {
        String status = Environment.getExternalStorageState();

        return !TextUtils.isEmpty(status) && status.equals(Environment.MEDIA_MOUNTED);
    }

    private boolean isSdcardCanWriteable() {
        String status = Environment.getExternalStorageState();
        // Only rules out read-only. getSdFileDir calls it after hasSdcard, so the two together
        // require storage that is mounted and writable.
        return !status.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    /**
     * 获取存放文件的目录
     *
     * @param subPath 子目录
     * @return 优先选择SD卡的根目录，其次手机内部cache目录
     */
    public File getSdFileDir(Context context, String subPath) {
        File dir;
        if (hasSdcard() && isSdcardCanWriteable()) {
            dir = Environment.getExternalStorageDirectory();
            isSdExitAndWriteable = true;
        } else {
            dir = context.getCacheDir();
        }

        if (dir != null) {
            // A subPath of "logs" gives "<root>/logs/", and a null subPath becomes the text
            // "null".
            File cacheDir = new File(dir.getAbsolutePath() + File.separator + subPath + File.separator);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            return cacheDir;

        } else {
            return null;
        }
    }

    public boolean isSdExitAndWriteable() {
        return isSdExitAndWriteable;
    }
}
