/*
 * File helpers of the wallpaper and picture screens: scanning a folder tree for pictures, copying
 * a picture into a target folder, taking a file's name from its path, and deleting files.
 * Names and kinds of received files: the extension, the name without it, and the file-type code
 * the transfer screen stores (1 app, 2 picture, 3 video, 4 audio, 5 other, 6 Word, 7 Excel,
 * 8 PowerPoint, 9 PDF, 10 text).
 */
package com.dalsaria.launcher.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.reactivex.ObservableEmitter;

public final class FileUtils {

    private static final String[] PICTURE_EXTENSIONS = {"jpg", "jpeg", "png", "bmp", "webp", "gif"};

    private static final FileUtils INSTANCE = new FileUtils();

    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "bmp", "webp", "gif");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "mkv", "avi", "ts", "3gp", "mov", "flv",
            "rmvb", "rm", "wmv", "mpg", "mpeg", "m4v", "webm");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "wav", "aac", "flac", "ogg", "m4a", "wma",
            "ape", "amr");

    private FileUtils() {
    }

    public static FileUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Emits the path of every picture file under the folder (sub-folders included), then
     * completes.
     */
    public static void scanFiles(File dir, ObservableEmitter<String> emitter) {
        scan(dir, emitter);
        emitter.onComplete();
    }

    private static void scan(File dir, ObservableEmitter<String> emitter) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (emitter.isDisposed()) {
                return;
            }
            if (file.isDirectory()) {
                scan(file, emitter);
            } else if (isPicture(file.getName())) {
                emitter.onNext(file.getAbsolutePath());
            }
        }
    }

    private static boolean isPicture(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : PICTURE_EXTENSIONS) {
            if (lower.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last part of the path, with or without its extension.
     */
    public static String getFileName(String path, boolean withExtension) {
        if (path == null) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!withExtension) {
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
        }
        return name;
    }

    /**
     * Copies the file into the folder under the given name (the folder is made if missing).
     * Returns false when the copy fails.
     */
    public static boolean copyFile(File source, File targetDir, String fileName) {
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(new File(targetDir, fileName));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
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
