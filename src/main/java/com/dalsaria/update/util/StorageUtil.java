/*
 * Reports the total size in bytes of the data partition.
 */
package com.dalsaria.update.util;

import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;

public class StorageUtil {
    static {
        new DecimalFormat("#0");
        new DecimalFormat("#0.#");
    }

    public StorageUtil() {
    }

    public static long getTotalSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        // blockSize is long, so the product is computed in long: 4096 × 3,000,000 = 12,288,000,000
        // bytes, beyond int range.
        return stat.getBlockCount() * blockSize;
    }
}
