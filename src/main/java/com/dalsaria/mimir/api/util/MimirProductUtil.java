package com.dalsaria.mimir.api.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * Supplies device product facts: byte constants for 4, 8, 16 and 32 GiB, a per-mode maximum-memory
 * lookup, rounding of the local storage total to a nominal size, and strings derived from
 * Build.MODEL, MANUFACTURER and RADIO. Each string getter caches its result in a static field and
 * recomputes only while that field is null or empty.
 */
public final class MimirProductUtil {
    /**
     * 系统盘内存、也算是块内存的大小
     */
    public static final long MEMORY_4G = 1024L * 1024L * 1024L * 4L;
    /**
     * Sizes are binary, e.g. MEMORY_8G is 8 * 1024^3 = 8,589,934,592 bytes.
     */
    public static final long MEMORY_8G = 1024L * 1024L * 1024L * 8L;
    public static final long MEMORY_16G = 1024L * 1024L * 1024L * 16L;
    public static final long MEMORY_32G = 1024L * 1024L * 1024L * 32L;

    public static long getProductMaxMemory(String mode) {
        long maxMemory = 0;
        // Switching on a null String throws NullPointerException; unlisted modes return 0.
        switch (mode) {
            case "product_mode_c1":
            case "product_mode_z1":
                maxMemory = MEMORY_8G;
                break;
            default:
                break;
        }
        return maxMemory;
    }

    /**
     * 尝试修改设备总存储大小
     */
    public static long[] getModifyTotalSize() {
        // Rounds the total up to the next of 4, 8, 16 or 32 GiB, e.g. 7.3 GiB becomes 8 GiB.
        // Totals above 32 GiB stay as measured, and the free size is never changed.
        long[] storageInfo = DiskSpaceUtil.getSdCardDiskInfo();
        // storageInfo[0] 总容量，storageInfo[1] 空余容量
        if (storageInfo[0] <= MEMORY_4G) {
            storageInfo[0] = MEMORY_4G;
        } else if (storageInfo[0] <= MEMORY_8G) {
            storageInfo[0] = MEMORY_8G;
        } else if (storageInfo[0] <= MEMORY_16G) {
            storageInfo[0] = MEMORY_16G;
        } else if (storageInfo[0] <= MEMORY_32G) {
            storageInfo[0] = MEMORY_32G;
        }

        return storageInfo;
    }

    private static String boxType;

    /**
     * 设备型号，取 Build.MODEL 中最后一段
     */
    public static String getBoxType() {
        if (TextUtils.isEmpty(boxType)) {
            String model = Build.MODEL.trim();
            // Trimming first and collapsing whitespace runs keeps split from producing empty
            // tokens.
            model = model.replaceAll("\\s+", " ");
            String[] models = model.split(" ");
            // Takes the last token, e.g. "ABC  T1" becomes "ABC T1" and then yields "T1".
            boxType = models[models.length - 1];
        }
        return boxType;
    }


    private static String boxFactory;

    /**
     * 设备商，取 Build.MANUFACTURER
     */
    public static String getBoxBrand() {
        if (TextUtils.isEmpty(boxFactory)) {
            // An empty MANUFACTURER is read again on each call, because the cache only holds
            // non-empty values.
            boxFactory = Build.MANUFACTURER;
        }
        return boxFactory;
    }


    private static String channel;

    /**
     * 使用去掉空白的 Build.MODEL
     * 获取渠道
     */
    public static String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            String model = Build.MODEL;
            // Strips all whitespace, e.g. "ABC T1" becomes "ABCT1".
            model = model.replaceAll("\\s+", "");
            channel = model;
        }
        return channel;
    }

    private static String model;

    /**
     * 取 Build.MODEL
     */
    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        return model;
    }

    private static String romType;

    /**
     * 取 Build.RADIO 以 "_" 分隔的第一段
     */
    public static String getRomType() {
        if (TextUtils.isEmpty(romType)) {
            String radio = Build.RADIO;
            if (!TextUtils.isEmpty(radio)) {
                // For example, RADIO "r1_b2_x" gives romType "r1"; an empty or null RADIO leaves
                // the field null.
                String[] radios = radio.split("_");
                romType = radios[0];
            }
        }
        return romType;
    }

    private static String brandType;

    /**
     * 取 Build.RADIO 以 "_" 分隔的第二段
     */
    public static String getBrandType() {
        if (TextUtils.isEmpty(brandType)) {
            String radio = Build.RADIO;
            if (!TextUtils.isEmpty(radio)) {
                String[] radios = radio.split("_");
                // Set only when RADIO has at least two "_" segments, e.g. "r1_b2_x" gives "b2";
                // otherwise the result stays null.
                if (radios.length > 1) {
                    brandType = radios[1];
                }
            }
        }
        return brandType;
    }

}
