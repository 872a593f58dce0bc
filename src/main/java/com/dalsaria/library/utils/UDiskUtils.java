/*
 * Finds the directories where plugged-in USB disks can actually be read. Each mounted storage path
 * other than the built-in one is followed down through container directories that hold nothing but
 * a single sub-directory (as some boxes mount a disk as /mnt/usb/sda/sda1), and the readable end of
 * that chain is reported.
 */
package com.dalsaria.library.utils;

import android.content.Context;

import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class UDiskUtils {

    private UDiskUtils() {
    }

    public static List<String> getTheFinalPathOfTheUDisk(Context context) {
        List<String> result = new ArrayList<>();
        String localPath = SdcardUtils.getLocalSDCardPath();
        for (String path : SdcardUtils.getAllSDPath(context)) {
            if (path.equals(localPath)) {
                continue;
            }
            File dir = new File(path);
            File[] children = dir.listFiles();
            while (children != null && children.length == 1 && children[0].isDirectory()) {
                dir = children[0];
                children = dir.listFiles();
            }
            if (dir.isDirectory() && dir.canRead()) {
                result.add(dir.getAbsolutePath());
            }
        }
        return result;
    }
}
