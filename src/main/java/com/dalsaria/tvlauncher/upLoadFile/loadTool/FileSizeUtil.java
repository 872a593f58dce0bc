/*
 * A file's size as short text: bytes, KB, MB or GB with two decimals (1024 steps).
 */
package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import java.io.File;
import java.util.Locale;

public final class FileSizeUtil {

    private static final FileSizeUtil INSTANCE = new FileSizeUtil();

    private FileSizeUtil() {
    }

    public static FileSizeUtil getInstance() {
        return INSTANCE;
    }

    public String getFormatedFileSize(File file) {
        long size = file.length();
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.ROOT, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.ROOT, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
