/*
 * Shell helpers for file permissions. makeWritable decides whether to chmod a file and its parent,
 * and execShell runs each command as a child process, waits for it and then releases it.
 */
package com.dalsaria.launcher.util;

import android.os.Environment;

import com.dalsaria.msg.push.util.PushUtil;

import java.io.File;
import java.io.IOException;

/**
 * Desc: 存储工具类
 */

public class StorageUtil {

    /**
     * 获取读写权限
     */
    public static void makeWritable(File file) {
        // chmod 755 (owner rwx, group and others rx) runs only when external storage is not
        // mounted or push is not ready. The file must have a parent directory, since its path is
        // read first.
        if (!isExternalStorageMounted() || !isPushReady()) {
            execShell("chmod 755 " + file.getParentFile().getAbsolutePath());
            execShell("chmod 755 " + file.getAbsolutePath());
        }
    }

    /**
     * 执行命令
     */
    public static void execShell(String command) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see the interruption. The
                // finally block then destroys the process and closes all three of its streams.
                Thread.currentThread().interrupt();
            } finally {
                process.destroy();
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isPushReady() {
        return PushUtil.isReady();
    }

}
