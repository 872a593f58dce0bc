/*
 * Finds storage volumes and builds UsbBean summaries for them. getSDCardInfo is the main path: it
 * sets a name, icon and background for either the local disk or an external volume, optionally
 * waits for the volume to become listable and runs the threaded scan, then fills the size fields
 * from getDiskInfo or MimirProductUtil, dropping beans for volumes no longer in
 * FileManagerUsbReceiver.usbList or reporting no size. Candidate volume paths come from /mnt
 * (getUsb), from the mount table (two getAllSDPath variants), or from UsbNameUtil as a fallback.
 * getFileType maps extensions to the categories the scan collects, and formatFileSize renders byte
 * counts.
 */
package com.dalsaria.yggdrasill.filemanager.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.mimir.api.util.MimirProductUtil;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils.FileType;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.usblist.helper.FileManagerUsbReceiver;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBgResource;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import static com.dalsaria.yggdrasill.filemanager.util.FileUtils.getExtensionName;
import static com.dalsaria.yggdrasill.filemanager.util.FileUtils.isAndroidApp;
import static com.dalsaria.yggdrasill.filemanager.util.FileUtils.isMusic;
import static com.dalsaria.yggdrasill.filemanager.util.FileUtils.isPhoto;
import static com.dalsaria.yggdrasill.filemanager.util.FileUtils.isVideo;

public final class SdcardUtils {

    /**
     * Uses external storage when mounted, otherwise the data directory; other methods compare
     * paths against this string to tell the local disk from a removable volume.
     */
    public static String getLocalSDCardPath() {
        File storageDir = (!isSdExist()) ? Environment.getDataDirectory() : Environment.getExternalStorageDirectory();
        if (null != storageDir) {
            return storageDir.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Only MEDIA_MOUNTED counts, so external storage mounted read-only is treated as absent.
     */
    public static boolean isSdExist() {
        boolean isExist = false;
        String sdStatus = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdStatus)) {
            isExist = true;
        }
        return isExist;
    }
    public static UsbBean getSDCardInfo(String localSDCardPath, boolean isLoadFile) {
        return getSDCardInfo(localSDCardPath, isLoadFile, null);
    }

    /**
     * Returns null for a null or missing path, for a non-local volume no longer listed in usbList,
     * or when the total size is not positive.
     */
    public static UsbBean getSDCardInfo(String localSDCardPath, boolean isLoadFile, FileManagerScanUtil.IUpdateUsbInfo updateUsbInfo) {
        if (localSDCardPath == null) return null;
        File rootFile = new File(localSDCardPath);
        if (false == rootFile.exists()) {
            Log.d("SdcardUtils", "localSDCardPathNotExists:" + localSDCardPath);
            return null;
        }
        long startTime = System.currentTimeMillis();
        UsbBean bean = new UsbBean();
        bean.path = rootFile.getAbsolutePath();
        // Any path other than the local storage path is treated as a removable volume.
        if (!localSDCardPath.equals(SdcardUtils.getLocalSDCardPath())) {
            bean.name = rootFile.getName();
            bean.iconRes = R.drawable.file_manager_icon_usb;
            // Background choice: an entry already bound to this path wins outright; entries bound
            // to another path that still exists are taken; the rest (unbound, or bound to a
            // vanished mount) are candidates for a random pick.
            List<UsbBgResource> usbBgResources = YggdrasillFileManagerSettingsConfig.getInstance().getUsbBgResources();
            List<UsbBgResource> randomUsbBg = new ArrayList<>();
            for (UsbBgResource usbBgResource : usbBgResources) {
                if (localSDCardPath.equals(usbBgResource.usbPath)) {
                    bean.diskRes = usbBgResource.bgResource;
                    // Null marks that a bound background was found, so the random step below is
                    // skipped.
                    randomUsbBg = null;
                    break;
                }
                if (usbBgResource.usbPath != null && new File(usbBgResource.usbPath).exists()) {
                    continue;
                }
                randomUsbBg.add(usbBgResource);
            }
            if (randomUsbBg != null) {
                // When every entry is taken by a mounted volume, a fixed default shape is used.
                if (randomUsbBg.size() == 0) {
                    bean.diskRes = R.drawable.file_manager_shape_disk_random_a;
                } else {
                    Random random = new Random();
                    UsbBgResource randomUsbBgResource = randomUsbBg.get(random.nextInt(randomUsbBg.size()));
                    // Claims the chosen entry by writing this path into the shared config object,
                    // so later calls for the same path hit the first branch and get the same
                    // background.
                    randomUsbBgResource.usbPath = localSDCardPath;
                    bean.diskRes = randomUsbBgResource.bgResource;
                }
            }
            // Replaces the folder name set above with the configured name for this path.
            bean.name = YggdrasillFileManagerSettingsConfig.getInstance().getUsbName(localSDCardPath);
        } else {
            bean.islocalUsb = true;
            bean.name = "本地磁盘";
            bean.iconRes = R.drawable.file_manager_icon_disk;
            bean.diskRes = R.drawable.file_manager_shape_disk_unique;
        }
        // startTime is taken before the background work, so that time counts toward the 6000 ms
        // limit; after a timeout the scan still runs and findDirectory simply does nothing for an
        // unlistable root.
        if (isLoadFile && rootFile.isDirectory()) {
            // Wait up to 6 seconds for the mounted volume to become listable
            while (rootFile.listFiles() == null && System.currentTimeMillis() - startTime < 6000) {
                Log.d("SdcardUtils", "files is null:" + rootFile.getAbsolutePath());
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            // Blocks until every scan task on the shared pool has finished.
            FileManagerScanUtil.scanFindDirectory(bean, rootFile, updateUsbInfo);
        }
        long[] diskInfo;
        if (bean.islocalUsb) {
            // The local disk's sizes come from MimirProductUtil, which must return at least two
            // entries in the order total, available.
            diskInfo = MimirProductUtil.getModifyTotalSize();
        } else {
            diskInfo = new long[2];
            // If the path is empty getDiskInfo returns early and both sizes stay 0, which the
            // check below turns into a null result.
            getDiskInfo(localSDCardPath, diskInfo);
        }
        bean.sizeTotal = diskInfo[0];
        bean.sizeAvailable = diskInfo[1];
        bean.sizeUsed = bean.sizeTotal - bean.sizeAvailable;
        // Checked after the scan, so a volume removed from usbList while being scanned is dropped.
        if (!bean.islocalUsb && !FileManagerUsbReceiver.usbList.contains(bean.path)) {
            return null;
        }
        if (bean.sizeTotal <= 0) {
            return null;
        }
        return bean;
    }

    /**
     * Depth-first, single-threaded counterpart of the pool scan: same 50-part path filter, and it
     * increments fileCount once per file and fills the lists directly.
     */
    private static void getFileCategory(final UsbBean fileCategory, File file, ArrayList<String> apks, ArrayList<String> videos, ArrayList<String> pictures, ArrayList<String> musics) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            File[] lim = file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String path = pathname.getAbsolutePath();
                    return path.split(File.separator).length <= 50;
                }
            });
            if (lim != null) {
                for (File aLim : lim) {
                    getFileCategory(fileCategory, aLim, apks, videos, pictures, musics);
                }
            }
        } else {
            fileCategory.fileCount++;
            FileType fileType = getFileType(file.getAbsolutePath());
            if (fileType == FileType.apk) {
                apks.add(file.getAbsolutePath());
            } else if (fileType == FileType.video) {
                videos.add(file.getAbsolutePath());
            } else if (fileType == FileType.img) {
                pictures.add(file.getAbsolutePath());
            } else if (fileType == FileType.mp3) {
                musics.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Checks the extension against music, photo, video and app in that order, returning the first
     * match; a null path gives none.
     */
    public static FileType getFileType(String filePath) {
        if(filePath == null){
            return FileType.none;
        }
        String extensionName = getExtensionName(filePath);
        if (isMusic(extensionName)) {
            return FileType.mp3;
        } else if (isPhoto(extensionName)) {
            return FileType.img;
        } else if (isVideo(extensionName)) {
            return FileType.video;
        } else if (isAndroidApp(extensionName)) {
            return FileType.apk;
        } else {
            return FileType.none;
        }
    }

    /**
     * 转换文件大小
     */
    public static String formatFileSize(long fileSize,boolean isEntire) {
        // The ".#" pattern prints at most one decimal with binary 1024 steps, e.g. 1536 is
        // 1536/1024 = 1.5, giving "1.5K", or "1.5-K" when isEntire is set; 2097152 gives "2M".
        DecimalFormat df = new DecimalFormat(".#");
        String fileSizeString = "";
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + (isEntire?"-B":"B");
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + (isEntire?"-K":"K");
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + (isEntire?"-M":"M");
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + (isEntire?"-G":"G");
        }
        return fileSizeString;
    }

    public static HashSet<String> getUsb() {
        final HashSet<String> usbs = new HashSet<>();
        File mnt = new File("/mnt");
        File[] files = mnt.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                String path = file.getAbsolutePath();
                Log.d("SdcardUtils", "findmnt---" + path);
                // Matches entries under /mnt whose path contains "usb" or "USB" (other casings are
                // missed), excluding the local storage path.
                if ((path.contains("usb") || path.contains("USB")) && !path.equals(getLocalSDCardPath())) {
                    // StatFs throws IllegalArgumentException when the path can't be queried, which
                    // is not caught here and ends the whole listing.
                    StatFs statFs = new StatFs(file.getPath());
                    long blockSize = statFs.getBlockSize();
                    long totalBlocks = statFs.getBlockCount();
                    // A positive size, with both factors held as long, shows something is mounted
                    // at the entry rather than an empty mount point.
                    if (blockSize * totalBlocks > 0) {
                        usbs.add(path);
                        Log.d("SdcardUtils", "findUsb---" + path);
                    }
                }
            }
        }
        return usbs;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static long getTotalSpace(File file) {
        if (file == null) {
            return -1;
        }
        // API 9 and later use File.getTotalSpace, which gives 0 for a missing path; older levels
        // fall back to StatFs, and a null file gives -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return file.getTotalSpace();
        } else {
            if (!file.exists()) {
                return 0;
            }
            StatFs statFs = new StatFs(file.getPath());
            return (long) statFs.getBlockSize() * statFs.getBlockCount();
        }

    }

    /**
     * Writes total into sizes[0] and available into sizes[1] and returns the same array; path must
     * not be null, and an empty path leaves the array untouched.
     */
    public static long[] getDiskInfo(String path, long[] sizes) {
        long size_total = 0;
        long size_available = 0;
        if (path.equals(getLocalSDCardPath())) {
            // The local path counts only blocks available to apps, while other volumes use
            // File.getFreeSpace, which includes reserved blocks.
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            long availableBlocks = statFs.getAvailableBlocks();
            size_total = blockCount * blockSize;
            size_available = availableBlocks * blockSize;
        } else if (!TextUtils.isEmpty(path)) {
            File pathPoint = new File(path);
            size_total = getTotalSpace(pathPoint);
            size_available = pathPoint.getFreeSpace();
            // Fall back to the first child (and its first child) when the mount point reports no size
            if (size_total == 0) {
                // Tries only files[0] at each of at most two levels down; listFiles order is not
                // defined, so which child is measured can vary.
                File[] files = pathPoint.listFiles();
                if (files != null && files.length > 0 && files[0] != null) {
                    size_total = getTotalSpace(files[0]);
                    size_available = files[0].getFreeSpace();
                    if (size_total == 0) {
                        files = files[0].listFiles();
                        if (files != null && files.length > 0 && files[0] != null) {
                            size_total = getTotalSpace(files[0]);
                            size_available = files[0].getFreeSpace();
                        }
                    }
                }
            }
        } else {
            return sizes;
        }
        sizes[0] = size_total;
        sizes[1] = size_available;
        return sizes;
    }

    /**
     * Parses "mount" output: a line containing any excluded word anywhere is skipped, "fat" lines
     * (any type containing it) give their second space-separated column, and /dev/fuse lines under
     * /storage/ give their second column; the mount point is assumed to be that column.
     */
    public static HashSet<String> getAllSDPath() {
        HashSet<String> result = new HashSet<>();
        Process process = null;
        InputStream is = null;
        try {
            process = Runtime.getRuntime().exec("mount");
            is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("secure")) {
                    continue;
                }

                if (line.contains("asec")) {
                    continue;
                }

                if (line.contains("legacy")) {
                    continue;
                }

                if (line.contains("shell")) {
                    continue;
                }
                if (line.contains("private")) {
                    continue;
                }
                if (line.contains("obb")) {
                    continue;
                }
                if (line.contains("media")) {
                    continue;
                }
                if (line.contains("smb")) {
                    continue;
                }
                if (line.contains("Boot0loader")) {
                    continue;
                }
                if (line.contains("Reserve")) {
                    continue;
                }
                if (line.contains("runtime")) {
                    continue;
                }
                if (line.contains("bootloader")) {
                    continue;
                }
                if (line.contains("storage/emulated")) {
                    continue;
                }

                // e.g. "/dev/block/sda1 /mnt/usb/sda1 vfat rw 0 0" splits with "/mnt/usb/sda1" at
                // index 1, which is kept because it contains a slash.
                if (line.contains("fat")) {
                    String[] parts = line.split(" ");
                    int length = parts.length;
                    if (length > 1) {
                        String path = parts[1];
                        if (path != null && path.contains("/")) {
                            result.add(path);
                        }
                    }
                } else if (line.contains("/dev/fuse")) {
                    if (line.contains("/storage/")) {
                        String[] parts = line.split(" ");
                        int length = parts.length;
                        if (length > 1) {
                            result.add(parts[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // Runs on success and on any exception, so the stream is closed and the process
            // destroyed either way.
            closeQuietly(is, process);
        }
        return result;
    }

    /**
     * Errors while closing are printed rather than thrown, and destroy ends the mount process if
     * it is still running.
     */
    private static void closeQuietly(InputStream is, Process process) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * @param context 这个参数可以为空。
     */
    public static synchronized HashSet<String> getAllSDPath(@Nullable Context context) {
        // Synchronized on the class, so concurrent calls run one at a time. Compared with the
        // no-argument version it can read a mount table file, takes every fuse column containing
        // "storage", also accepts /dev/block/vold lines, and falls back to UsbNameUtil when
        // nothing was found.
        HashSet<String> result = new HashSet<>();
        Process process = null;
        InputStream is = null;
        try {
            // The mount table is the output of "mount", or the file named by the system property
            // yggdrasill.mount.table (same format, e.g. /proc/mounts) where that is set.
            String mountTable = System.getProperty("yggdrasill.mount.table");
            if (mountTable != null) {
                is = new FileInputStream(mountTable);
            } else {
                process = Runtime.getRuntime().exec("mount");
                is = process.getInputStream();
            }
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                if (line.contains("secure")) continue;
                if (line.contains("asec")) continue;
                if (line.contains("legacy")) continue;
                if (line.contains("shell")) continue;
                if (line.contains("private")) continue;
                if (line.contains("obb")) continue;
                if (line.contains("media")) continue;
                if (line.contains("smb")) continue;
                if (line.contains("Boot0loader")) continue;
                if (line.contains("Reserve")) continue;
                if (line.contains("runtime")) continue;
                if (line.contains("bootloader")) continue;
                if (line.contains("storage/emulated")) continue;
                // The fat test comes first, so a vold or fuse line that mentions fat is handled by
                // this branch only.
                if (line.contains("fat")) {
                    String columns[] = line.split(" ");
                    if (columns.length > 1) {
                        String path = columns[1];
                        if (path != null && path.contains("/")) {
                            Log.d("sss", "发现USB设备------------------>>1>" + path);
                            result.add(path);
                        }
                    }
                } else if (line.contains("/dev/fuse")) {
                    if (line.contains("/storage/")) {
                        if (line.contains("/storage/emulated")) continue;
                        String[] parts = line.split(" ");
                        int length = parts.length;
                        if (length > 1) {
                            // Every column containing "storage" is added, so one line can
                            // contribute several entries, e.g. both a source and a mount point
                            // under /storage.
                            for (String part : parts
                                    ) {
                                if (part.contains("storage")) {
                                    result.add(part);
                                    Log.d("sss", "发现USB设备------------------>>2>" + part);
                                }
                            }
                        }
                    }
                } else if (line.contains("/dev/block/vold")) {
                    if (line.contains("/storage/emulated")) continue;
                    String[] parts = line.split(" ");
                    int length = parts.length;
                    if (length > 1) {
                        // Unlike the fat branch, the vold branch adds the second column without
                        // checking it contains a slash.
                        String part = parts[1];
                        Log.d("sss", "发现USB设备------------------>>3>" + part);
                        result.add(part);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            closeQuietly(is, process);
        }

        // The fallback runs only when the mount table gave no paths and a context was passed;
        // UsbNameUtil can return null, hence the check.
        if (result.size() <= 0 && null != context) {
            Set<String> set = UsbNameUtil.getUsbName(context);
            if (null != set) {
                result.addAll(set);
            }
        }
        return result;
    }

}
