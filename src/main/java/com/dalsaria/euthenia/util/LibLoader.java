/*
 * Copies native library files out of the installed APK into a private app directory and loads them
 * with System.load. loadNativeLibs does this only when shouldExtractLibs reports an updated system
 * app. For each requested name not already in the jniLibs directory, it looks up the APK path and
 * calls extractLibrary, which searches the lib folders in a fixed ABI order. loadLibraries then
 * loads every name from that directory.
 */
package com.dalsaria.euthenia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 用于加载Native库
 */
public final class LibLoader {

    private static final String TAG = LibLoader.class.getSimpleName();

    private LibLoader() {
    }

    /**
     * fileNames are bare library file names; each is used both as the entry name inside lib/<abi>/
     * and as the file name in the private directory. An AdException from extractLibrary, raised
     * when no ABI folder holds a name, propagates to the caller.
     */
    public static void loadNativeLibs(Context context, String[] fileNames) throws Throwable {
        if (!shouldExtractLibs(context)) {
            return;
        }

        // Mode 0 is private; getDir creates the directory if needed and returns the same one on
        // every call.
        final File tempDir = context.getDir("jniLibs", 0);

        for (String fileName : fileNames) {
            File libFile = new File(tempDir.getAbsolutePath() + File.separator + fileName);

            // An existing file is taken as complete and is never compared or re-copied, so delete
            // it to force a fresh extraction.
            if (libFile.exists()) {
                continue;
            }

            // The APK path is looked up again for every missing file.
            extractLibrary(getApkPath(context), fileName, tempDir.getAbsolutePath() + File.separator + fileName);
        }

        loadLibraries(tempDir.getAbsolutePath() + File.separator, fileNames); //加载native

    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    private static void loadLibraries(String libDir, String[] fileNames) {
        // The try wraps the whole loop, so the first library that fails to load stops the
        // remaining ones, and the error is dropped.
        try {
            for (String fileName : fileNames) {
                System.load(libDir + fileName);
            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * Returns true only when FLAG_UPDATED_SYSTEM_APP is set; ordinary apps and unmodified system
     * apps both get false, so loadNativeLibs does nothing for them.
     */
    private static boolean shouldExtractLibs(Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();

        if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            //系统程序更新
            return true;
        } else if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            //非系统程序
            return false;
        } else {
            //系统程序
            return false;
        }
    }

    private static String getApkPath(Context context) {

        // On any lookup failure the error is logged and this initial value is returned unchanged.
        String apkPath = "";
        try {
            apkPath = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
        } catch (Throwable t) {
            Logger.error(TAG, t);
        }
        return apkPath;
    }

    private static void extractLibrary(final String apkPath,
                                       final String fileName,
                                       final String dstPath) {
        // Searched in this order, and the first folder holding fileName wins, so an APK with both
        // armeabi and arm64-v8a copies yields the armeabi file whatever the device ABI.
        final String[] abis = {
                "armeabi",
                "armeabi-v7a",
                "arm64-v8a",
                "x86",
                "mips"
        };

        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        ZipFile zipFile = null;

        // Each attempt reopens the APK; a failed open or a missing entry is swallowed and that
        // ZipFile closed before the next ABI, while the one that succeeds stays open for the copy
        // and is closed in finally.
        for (int i = 0; i < abis.length; i++) {
            try {
                String entry = "lib" + File.separator + abis[i] + File.separator + fileName;
                zipFile = new ZipFile(apkPath);
                ZipEntry zipEntry = zipFile.getEntry(entry);
                inputStream = zipFile.getInputStream(zipEntry);
            } catch (Exception ignored) {
            }
            if (inputStream != null) {
                break;
            }
            IoUtil.closeQuietly(zipFile);
            zipFile = null;
        }

        // Reached only when none of the five folders produced a stream.
        if (inputStream == null) {
            throw new AdException("no available so files");
        }

        File file = new File(dstPath);
        // Copies in 1 KB chunks; a copy error is logged and the partial file deleted but not
        // rethrown, so loadNativeLibs goes on to the load step.
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file), 1024);

            byte[] buffer = new byte[1024];
            bufferedInputStream = new BufferedInputStream(inputStream, 1024);

            int len;
            while ((len = bufferedInputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, len);
            }

            bufferedOutputStream.flush();
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable);
            file.delete();
        } finally {
            IoUtil.closeAll(inputStream, bufferedInputStream, bufferedOutputStream);
            IoUtil.closeQuietly(zipFile);
        }
    }
}
