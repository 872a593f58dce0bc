/*
 * Names and kinds of received files: the extension, the name without it, and the file-type code
 * the transfer screen stores (1 app, 2 picture, 3 video, 4 audio, 5 other, 6 Word, 7 Excel,
 * 8 PowerPoint, 9 PDF, 10 text).
 */
package com.dalsaria.launcher.util;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class FileUtils2 {

    private static final FileUtils2 INSTANCE = new FileUtils2();

    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "bmp", "webp", "gif");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "mkv", "avi", "ts", "3gp", "mov", "flv",
            "rmvb", "rm", "wmv", "mpg", "mpeg", "m4v", "webm");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "wav", "aac", "flac", "ogg", "m4a", "wma",
            "ape", "amr");

    private FileUtils2() {
    }

    public static FileUtils2 getInstance() {
        return INSTANCE;
    }

    /**
     * The text after the last dot of the name, or "" when there is none.
     */
    public String getExtensionName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1 || fileName.indexOf('/', dot) >= 0) {
            return "";
        }
        return fileName.substring(dot + 1);
    }

    public String getFileNameNoEx(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public int getFileType(File file) {
        String ext = getExtensionName(file.getName()).toLowerCase(Locale.ROOT);
        if ("apk".equals(ext)) {
            return 1;
        } else if (PICTURES.contains(ext)) {
            return 2;
        } else if (VIDEOS.contains(ext)) {
            return 3;
        } else if (AUDIOS.contains(ext)) {
            return 4;
        } else if ("doc".equals(ext) || "docx".equals(ext)) {
            return 6;
        } else if ("xls".equals(ext) || "xlsx".equals(ext)) {
            return 7;
        } else if ("ppt".equals(ext) || "pptx".equals(ext)) {
            return 8;
        } else if ("pdf".equals(ext)) {
            return 9;
        } else if ("txt".equals(ext)) {
            return 10;
        }
        return 5;
    }
}
