/*
 * Reads ROM and product properties from Android system properties, caching each in a static field
 * after the first lookup so later calls return the stored value, with "unknown" or 0 as fallbacks;
 * it also builds unique request IDs.
 */
package com.dalsaria.yggdrasill.filemanager.util;

import android.os.SystemProperties;

import java.util.UUID;

public class FileManagerUtil {
    private static String romVersion = null;

    public static final String TAG = FileManagerUtil.class.getSimpleName();

    private FileManagerUtil() {}

    private static Integer romCode = null;
    private static String chipSymbol = null;
    private static String productMode = null;
    public static final String PRODUCTMODEL_BAISIWEI = "C1";
    public static final String PRODUCTMODEL_YIDIAM = "Z1";

    /**
     * 获取芯片符号。
     */
    public static String getChipSymBol() {
        // The finally keeps the field non-null even if the lookup throws; the exception still
        // reaches the caller, but every later call returns the cached "unknown".
        if (null == chipSymbol) {
            try {
                // The lazy cache is not synchronized, so two threads may both perform the lookup;
                // both store the same property value.
                chipSymbol = SystemProperties.get("ro.product.rom.chipsymbol", "unknown");
            } finally {
                if (null == chipSymbol) {
                    chipSymbol = "unknown";
                }
            }
        }
        return chipSymbol;
    }

    public static int getRomCode() {
        if (null == romCode) {
            try {
                // 0 is returned when the property is absent, and is then cached like any other
                // value.
                romCode = SystemProperties.getInt("ro.product.rom.romvercode", 0);
            } finally {
                if (null == romCode) {
                    romCode = 0;
                }
            }

        }
        return romCode;
    }

    public static String getRomVersion() {
        if (null == romVersion) {
            try {
                romVersion = SystemProperties.get("ro.product.rom.romvername", "unknown");
            } finally {
                if (null == romVersion) {
                    romVersion = "unknown";
                }
            }

        }
        return romVersion;
    }

    /**
     * 获取产品型号
     */
    public static String getProductMode() {
        if (null == productMode) {
            try {
                productMode = SystemProperties.get("ro.product.rom.productmodel", "unknown");
            } finally {
                if (null == productMode) {
                    productMode = "unknown";
                }
            }

        }
        return productMode;
    }

    public static String getRequestUuid(){
        // Joins a random UUID and the current epoch milliseconds with an underscore, giving
        // strings of the form "<uuid>_<millis>".
        return UUID.randomUUID() + "_" + System.currentTimeMillis();
    }
}
