package com.dalsaria.euthenia.util;

import java.io.File;

/**
 * Tells whether a storage directory can really be written (by writing a probe file).
 */
public final class SdCardChecker {

    private SdCardChecker() {
    }

    public static boolean checkSdCardWritable(String path) {
        try {
            File dir = new File(path);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            File probe = new File(dir, ".euthenia_probe");
            if (probe.exists() && !probe.delete()) {
                return false;
            }
            boolean created = probe.createNewFile();
            probe.delete();
            return created;
        } catch (Throwable e) {
            return false;
        }
    }
}
