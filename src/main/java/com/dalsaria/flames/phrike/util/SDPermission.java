/*
 * Tests whether a directory can be written to by creating it if needed, then creating, writing and
 * deleting a probe file named dbmt.txt inside it. Any failed step returns false.
 */
package com.dalsaria.flames.phrike.util;

import android.util.Log;

import com.dalsaria.flames.phrike.config.DownloadConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SDPermission {

    public static boolean checkFsWritable(String path) {
        File f = new File(path); // 得到文件路径后将它转换为File对象
        Log.d("test", "downloadManager: " + f.getAbsolutePath());

        DownloadConfig.comm(f.getAbsolutePath());
        // If the path exists as a regular file, it is not a directory and mkdirs fails, so the
        // result is false.
        if (!f.isDirectory()) { // 如果文件夹不存在 // 没有写的权限就得先建起来
            if (!f.mkdirs())
                return false; // 创建失败表示没有权限
        }
        f = new File(path, "dbmt.txt"); // 在文件夹下新建一个文本文件
        // 如果/xxx/xxx/xxx/中的文件夹不存在，则不能新建
        DownloadConfig.comm(f.getAbsolutePath());

        try {


            // Any existing dbmt.txt is removed first so that createNewFile can succeed.
            if (f.exists()) { // 删除原始文件
                f.delete();
            }
            if (!f.createNewFile()) // 创建失败表示没有权限
                return false; // 在需要向此文件中写数据时，则可以使用一般的写文件的方法

            OutputStream os = new FileOutputStream(f); // 打开文件输出流
            // The finally block closes the stream even when write fails; the IOException then
            // reaches the catch below, which returns false.
            try {
                os.write(("abcdefghi!@#$%^").getBytes()); // 往此文件中写入15个字节
                os.flush();
            } finally {
                os.close(); // 一定要记得在写完之后关闭文件流
            }
            Log.d("test", "SDPermission: f's length " + f.length());
            // The probe file is deleted, so a successful check leaves only the directory behind.
            f.delete();
            Log.d("test", "SDPermission: it has the permission to write");
            return true;

        } catch (FileNotFoundException e) {
            Log.d("test", "SDPermission: fileNotFoundException");
            return false;
        } catch (IOException e) {
            Log.d("test", "SDPermission: IOException");
            return false;
        }
    }

}
