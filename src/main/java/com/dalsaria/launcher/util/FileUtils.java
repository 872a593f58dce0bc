/*
 * File helpers of the wallpaper and picture screens: scanning a folder tree for pictures, copying
 * a picture into a target folder, taking a file's name from its path, and deleting files.
 */
package com.dalsaria.launcher.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import io.reactivex.ObservableEmitter;

public final class FileUtils {

    private static final String[] PICTURE_EXTENSIONS = {"jpg", "jpeg", "png", "bmp", "webp", "gif"};

    private FileUtils() {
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
}
