/*
 * Marks a file for copy or cut by writing its path to the text clipboard, with a marker prefixed
 * for a cut. Reading back strips the marker to get the file, so the single clipboard slot holds
 * both the path and the operation.
 */
package com.dalsaria.yggdrasill.filemanager.util;

import android.content.Context;
import android.text.ClipboardManager;

import java.io.File;

/**
 * 功能描述：剪切的工具类
 */
public class CutCopyUtils {

    /**
     * getFileFromClipboard removes every occurrence of this marker, not only a leading one.
     */
    private static final String CUT_TAG = "#this_file_is_to_cut#";

    /**
     * Returns false without touching the clipboard when the name is null or the file is missing;
     * otherwise it overwrites the clipboard with the bare path.
     */
    public static boolean copyFileToClipboard(Context context, String fileName) {
        if (fileName == null || !new File(fileName).exists()) {
            return false;
        }
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (fileName != null) {
            clip.setText(fileName);
            return true;
        }
        return false;
    }

    public static boolean cutFileToClipboard(Context context, String fileName) {
        if (fileName == null || !new File(fileName).exists()) {
            return false;
        }
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (fileName != null) {
            clip.setText(CUT_TAG + fileName);
            return true;
        }
        return false;
    }

    /**
     * Deletes the file itself whether it was cut or copied; returns false when no file exists or
     * delete fails, and leaves the clipboard text as is.
     */
    public static boolean deleteFileOnClipboard(Context context) {
        File file = getFileFromClipboard(context);
        return file != null && file.delete();
    }

    /**
     * Returns null when there is no text or the stripped path no longer exists, for example when
     * the file was moved after being copied.
     */
    public static File getFileFromClipboard(Context context) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip.hasText()) {
            //文件路径
            String filePath = clip.getText().toString().replace(CUT_TAG, "");
            File file = new File(filePath);
            if (file.exists()) {
                return file;
            }
        }
        //如果为空/文件不存在
        return null;
    }

    /**
     * True when the marker appears anywhere in the text, not only at the start.
     */
    public static boolean isFileOnClipboardToCut(Context context) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip.hasText()) {
            CharSequence text = clip.getText();
            return text != null && text.toString().contains(CUT_TAG);
        }
        return false;
    }

}
