/*
 * Reports the total and free bytes of a storage root as a two-element long array, with index 0 for
 * total and 1 for free. getSdCardDiskInfo resolves the local root with getLocalSDCardPath and
 * passes it to getDiskInfo. getDiskInfo uses StatFs block counts for that root and File space
 * queries for any other path. getTotalSpace chooses File.getTotalSpace or StatFs depending on the
 * SDK level.
 */
package com.dalsaria.mimir.api.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * 磁盘空间信息查询
 */
class DiskSpaceUtil {

    /**
     *
     * @return [0]:总空间，[1]:剩余空间
     */
    public static long[] getSdCardDiskInfo(){
        String sdpath = getLocalSDCardPath();
        long[] info = new long[2];
        return getDiskInfo(sdpath,info);
    }

    /**
     * 获取指定磁盘空间的大小
     * @param info  long 数组 [0]:总空间，[1]:剩余空间
     */
    public static long[] getDiskInfo(String rootPath,long[] info) {
        // A null path returns the caller's array untouched, so a fresh array stays at zero.
        if (rootPath == null){
            return info;
        }

        // The local root is resolved again on every call, so a path matches only while the mount
        // state still yields the same directory.
        if (rootPath.equals(getLocalSDCardPath())){
            StatFs statFs = new StatFs(rootPath);
            long blockSize = statFs.getBlockSize();
            long totalBlocks = statFs.getBlockCount();
            long availableBlocks = statFs.getAvailableBlocks();
            // Byte sizes are block count times block size, e.g. 1000 blocks of 4096 bytes gives
            // 4,096,000.
            info[0] = totalBlocks * blockSize;  //总空间
            info[1] = availableBlocks * blockSize;
            return info;
        }

        // An empty path also leaves the array unchanged.
        if (!TextUtils.isEmpty(rootPath)){
            File usbFile = new File(rootPath);
            long totalSize = getTotalSpace(usbFile);
            long freeSize = usbFile.getFreeSpace();
            // A path that reports zero total is retried on its first listed child, then on that
            // child's first child; if both still report zero, zeros are stored.
            if (totalSize == 0){
                File[] childFiles = usbFile.listFiles();
                if (childFiles != null && childFiles.length > 0){
                    if (childFiles[0] != null){
                        totalSize = getTotalSpace(childFiles[0]);
                        freeSize = childFiles[0].getFreeSpace();
                        if (totalSize == 0){
                            File[] childs = childFiles[0].listFiles();
                            if (childs != null && childs.length > 0){
                                if (childs[0] != null){
                                    totalSize = getTotalSpace(childs[0]);
                                    freeSize = childs[0].getFreeSpace();
                                }
                            }
                        }
                    }
                }
            }
            info[0] = totalSize;
            info[1] = freeSize;
        }
        return info;
    }

    /**
     * 获取指定目录对应磁盘的总空间
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static long getTotalSpace(File dir) {
        if (dir == null) {
            // Returns -1 for null, which is distinct from the 0 returned for a missing directory
            // on older SDKs.
            return -1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return dir.getTotalSpace();
        } else {
            if (!dir.exists()) {
                return 0;
            }
            final StatFs stats = new StatFs(dir.getPath());
            // Both factors are cast before multiplying, so the product is computed in long.
            return (long) stats.getBlockSize() * (long) stats.getBlockCount();
        }
    }

    /**
     * 获取本地存储的根目录
     */
    public static String getLocalSDCardPath() {
        String sdCard = null;
        boolean sdcardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        File sdcardDir = null;
        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
        }else{
            // When external storage is not mounted, the data directory stands in as the local
            // root.
            sdcardDir = Environment.getDataDirectory();
        }
        if (sdcardDir != null) {
            sdCard =sdcardDir.getAbsolutePath();
        }
        return sdCard;
    }
}
