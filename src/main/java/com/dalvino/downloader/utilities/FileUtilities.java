/*
 * Picks a writable download folder and a file within it for each URL. getDownloadFile first asks
 * DownloadConfig for a known file. Otherwise it chooses a folder through getDownloadFolder,
 * creates the folder and records it as the new root when it has changed, then creates an empty
 * file named from the URL's MD5. Each candidate folder must pass isAllowWrite, which logs free
 * space to the DownloadManager's trace and requires a writable filesystem with more free space
 * than the reserve.
 */
package com.dalvino.downloader.utilities;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dalvino.downloader.DownloadConfig;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.DownloadMsgTrace;
import com.bridelor.downloader.StorageChecker;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtilities {
    private static final String HASH_ALGORITHM = "MD5";
    /**
     * Base 36 lets BigInteger.toString use every digit and lower-case letter, giving a shorter
     * name than decimal.
     */
    private static final int RADIX = 10 + 26; // 10 digits + 26 letters

    public static String getMd5FileName(String url) {
        byte[] md5 = getMD5(url.getBytes());
        // The digest bytes are read as a signed two's-complement number, so abs() drops any minus
        // sign before conversion; a URL ending "/app.apk" yields a base-36 string followed by
        // "app.apk".
        BigInteger birady = new BigInteger(md5);

        String fileName = birady.abs().toString(RADIX);
        // For a URL with no slash, lastIndexOf gives -1 and the whole URL is appended.
        fileName += url.substring(url.lastIndexOf("/") + 1);
        return fileName;
    }

    private static byte[] getMD5(byte[] data) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
            digest.update(data);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        return hash;
    }

    public static File getDownloadFile(String url, Context ctx) {
        File downloadFile = DownloadConfig.getConfig(ctx)
                .getDownloadFile(url, ctx);
        if (downloadFile != null) {
            return downloadFile;
        }
        String dir = getDownloadFolder(ctx);
        if (!TextUtils.isEmpty(dir)) {
            // 如果路径有所变化，则要重建path
            if (!dir.equals(DownloadConfig.getSdcardRoot())) {
                // Reached only when the folder differs from the stored root, so repeated calls for
                // the same folder skip mkdirs and both DownloadConfig updates.
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                DownloadConfig.comm(dir);
                DownloadConfig.setSdcardRoot(dir);
            }
            // 用md5生成下载文件名
            String fileName = getMd5FileName(url).toString();
            downloadFile = new File(dir, fileName);
            try {
                // The file is created empty if absent; a failure here is printed and the File
                // object is still returned.
                if (!downloadFile.exists()) {
                    downloadFile.createNewFile();
                }
                DownloadConfig.comm(downloadFile.getPath());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return downloadFile;
    }

    private static String getDownloadFolder(Context ctx) {
        boolean externalStorageExist = false;
        if (!TextUtils.isEmpty(Environment.getExternalStorageState()) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            externalStorageExist = true;
        }
        // Without mounted external storage, the download cache directory and then the app cache
        // directory are tried before the configured cache path.
        if (!externalStorageExist) {
            // 如果不存在外部存储设备，则直接使用内置存储设备
            if (Environment.getDownloadCacheDirectory() != null) {
                String path = Environment.getDownloadCacheDirectory().getAbsolutePath();
                if (isAllowWrite(path, DownloadManager.getInstance(ctx).getDownloadMsgTrace())) {
                    return path + "/";
                }
            }

            File file = ctx.getCacheDir();
            if (file != null) {
                String path = file.getAbsolutePath();
                if (isAllowWrite(path, DownloadManager.getInstance(ctx).getDownloadMsgTrace())) {
                    return path + "/";
                }
            }
            return DownloadConfig.getCachePath() + "/";
        }
        // 如果存在外部存储设备，优先使用外部设备
        if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) != null) {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            if (isAllowWrite(path, DownloadManager.getInstance(ctx).getDownloadMsgTrace())) {
                return path + "/";
            }
        }
        if (Environment.getExternalStorageDirectory() != null) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // This candidate has no trailing slash, and new File(dir, name) in getDownloadFile
            // joins both forms the same way.
            String dir = path + "/dalsaria_sdk_download";
            if (isAllowWrite(dir, DownloadManager.getInstance(ctx).getDownloadMsgTrace())) {
                return dir;
            }
        }
        //外部文件目录 /sdcard/Android/data/<package_name>/files/
        if (ctx != null) {
            File directory = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (directory != null) {
                String path = directory.getAbsolutePath();
                if (isAllowWrite(path, DownloadManager.getInstance(ctx).getDownloadMsgTrace())) {
                    return path + "/";
                }
            }

        }
        //获取外部缓存区路径 /sdcard/Android/data/<package_name>/cache/
        if (ctx != null) {
            File directory = ctx.getExternalCacheDir();
            if (directory != null) {
                String path = directory.getAbsolutePath();
                if (isAllowWrite(path, DownloadManager.getInstance(ctx).getDownloadMsgTrace())) {
                    return path + "/";
                }
            }
        }
        // Reached when every external candidate fails the write check, and this configured cache
        // path is used without checking it.
        return DownloadConfig.getCachePath() + "/";
    }


    private static boolean isAllowWrite(String path, DownloadMsgTrace downloadMsgTrace) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Free space is logged in MB and read again for the comparison against
        // DownloadConfig.SDCARD_RESERVE.
        long avail = DownloadConfig.getSDFreeSize(path);
        if (downloadMsgTrace != null) {
            downloadMsgTrace.trace(path + " has free " + avail + "MB");
        }
        if (StorageChecker.checkFsWritable(path) && DownloadConfig.getSDFreeSize(path) > DownloadConfig.SDCARD_RESERVE) {
            return true;
        }
        return false;
    }

}
