/*
 * Tests whether a directory can really be written by creating it if needed, writing a small probe
 * file inside and deleting it again; it returns true only when every one of those steps succeeds.
 */
package com.bridelor.downloader;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StorageChecker {
    public static boolean checkFsWritable(String dirPath) {
        // Create a temporary file to see whether a volume is really writeable.
        File f = new File(dirPath);
        Log.d("test", "downloadManager: " + f.getAbsolutePath());
        DownloadConfig2.comm(f.getAbsolutePath());
        // A missing directory is created; if mkdirs fails, the path is reported as unwritable.
        if (!f.isDirectory()) {
            if (!f.mkdirs()) {
                return false;
            }
        }

        // A fixed probe name is used, so a leftover file from an earlier run is deleted before the
        // new one is created.
        f = new File(dirPath, "dbmt.txt");
        DownloadConfig2.comm(f.getAbsolutePath());

        try {
            if (f.exists()) {
                f.delete();
            }
            // A false result from createNewFile also counts as unwritable.
            if (!f.createNewFile()) {
                return false;
            }

            OutputStream os = new FileOutputStream(f);
            try {
                os.write("abcdefghi!@#$%^".getBytes());
                os.flush();
            } finally {
                os.close();
            }
            Log.d("test", "SDPermission: f's length " + f.length());
            f.delete();
            Log.d("test", "SDPermission: it has the permission to write");
        } catch (FileNotFoundException e) {
            Log.d("test", "SDPermission: fileNotFoundException");
            // The probe file is not deleted on this path, unlike the IOException branch.
            return false;

        } catch (IOException e) {
            Log.d("test", "SDPermission: IOException");
            f.delete();
            return false;
        }

        return true;
    }
}
