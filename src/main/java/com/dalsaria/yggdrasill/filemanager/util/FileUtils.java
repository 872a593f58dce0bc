/*
 * File helpers of the file manager: the kind of a file from its extension (FileType), its name,
 * copy / delete / rename on disk, a free name for a paste target, a shareable Uri, a video
 * thumbnail, and opening a file: APKs go to the installer, pictures to the built-in preview, any
 * other file to an app that can view it, or, when no app can, to the dialog that offers one to
 * download.
 */
package com.dalsaria.yggdrasill.filemanager.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.dalsaria.yggdrasill.base.util.PackageUtils;
import com.dalsaria.yggdrasill.filemanager.filelist.downloadapp.GoDownloadAppDialog;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.preview.FileManagerPreviewPictureActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileUtils {

    public enum FileType {
        none, folder, apk, img, mp3, video, recommend
    }

    private static final String[] MUSIC = {"mp3", "wav", "wma", "aac", "flac", "ape", "ogg", "m4a", "amr", "mid", "midi"};
    private static final String[] PHOTO = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO = {"mp4", "mkv", "avi", "rmvb", "rm", "wmv", "flv", "mov", "3gp", "mpg", "mpeg", "ts", "m2ts", "vob", "webm", "m4v", "f4v", "asf", "dat"};

    private FileUtils() {
    }

    /**
     * 文件名（带后缀）
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        return index >= 0 ? path.substring(index + 1) : path;
    }

    /**
     * 后缀名，小写，不带点；没有后缀时为空字符串
     */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        String name = getFileName(fileName);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    public static boolean isMusic(String extensionName) {
        return contains(MUSIC, extensionName);
    }

    public static boolean isPhoto(String extensionName) {
        return contains(PHOTO, extensionName);
    }

    public static boolean isVideo(String extensionName) {
        return contains(VIDEO, extensionName);
    }

    public static boolean isAndroidApp(String extensionName) {
        return "apk".equals(extensionName);
    }

    private static boolean contains(String[] names, String extensionName) {
        for (String name : names) {
            if (name.equals(extensionName)) {
                return true;
            }
        }
        return false;
    }

    public static FileType getFileType(String path) {
        if (path == null) {
            return FileType.none;
        }
        return getFileType(new File(path));
    }

    /**
     * Folders are folder; files get their kind from the extension.
     */
    public static FileType getFileType(File file) {
        if (file == null) {
            return FileType.none;
        }
        if (file.isDirectory()) {
            return FileType.folder;
        }
        String extensionName = getExtensionName(file.getName());
        if (isMusic(extensionName)) {
            return FileType.mp3;
        } else if (isPhoto(extensionName)) {
            return FileType.img;
        } else if (isVideo(extensionName)) {
            return FileType.video;
        } else if (isAndroidApp(extensionName)) {
            return FileType.apk;
        }
        return FileType.none;
    }

    /**
     * The place a pasted file lands: newFile when it is free, else "name(n).ext" with the first
     * free n counted up in count. Null when the source is gone or the target folder lies inside
     * the folder being pasted (a folder cannot be copied into itself).
     */
    public static File getNewFile(File targetDir, File source, File newFile, AtomicInteger count) {
        if (source == null || !source.exists() || targetDir == null) {
            return null;
        }
        String sourcePath = source.getAbsolutePath();
        String targetPath = targetDir.getAbsolutePath();
        if (source.isDirectory() && (targetPath.equals(sourcePath) || targetPath.startsWith(sourcePath + "/"))) {
            return null;
        }
        if (!newFile.exists()) {
            return newFile;
        }
        String name = source.getName();
        String extension = source.isDirectory() ? "" : getExtensionName(name);
        String base = extension.length() > 0 ? name.substring(0, name.length() - extension.length() - 1) : name;
        String next = base + "(" + count.incrementAndGet() + ")" + (extension.length() > 0 ? "." + extension : "");
        return getNewFile(targetDir, source, new File(targetDir, next), count);
    }

    /**
     * Copies a file or a whole folder to target; returns target's path, or null when anything
     * failed (a partial copy is removed).
     */
    public static String copyFile(File source, File target) {
        try {
            copy(source, target);
            return target.getAbsolutePath();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            deleteFile(target.getAbsolutePath());
            return null;
        }
    }

    private static void copy(File source, File target) throws IOException {
        if (source.isDirectory()) {
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("mkdirs failed: " + target);
            }
            File[] children = source.listFiles();
            if (children == null) {
                throw new IOException("cannot list " + source);
            }
            for (File child : children) {
                copy(child, new File(target, child.getName()));
            }
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Deletes a file or a folder with everything in it; returns the deleted path, or null when it
     * could not be deleted.
     */
    public static String deleteFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        return delete(file) ? path : null;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!delete(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Renames the file in its own folder; false when the name is taken or the rename failed.
     */
    public static boolean renameFile(String path, String newName) {
        if (path == null || newName == null) {
            return false;
        }
        File file = new File(path);
        File newFile = new File(file.getParentFile(), newName);
        if (!file.exists() || newFile.exists()) {
            return false;
        }
        return file.renameTo(newFile);
    }

    /**
     * A content Uri through the app's FileProvider from Android N on, else a file Uri.
     */
    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, PackageUtils.getFileProviderAuthority(context), file);
        }
        return Uri.fromFile(file);
    }

    public static Bitmap getVideoThumbnail(File file) {
        return ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
    }

    public static void openFileBean(Context context, FileBean fileBean) {
        File file = new File(fileBean.path);
        if (!file.exists()) {
            return;
        }
        FileType fileType = fileBean.getFileType();
        if (fileType == FileType.apk) {
            PackageUtils.installNormal(context, file);
            return;
        }
        if (fileType == FileType.img) {
            Intent intent = new Intent(context, FileManagerPreviewPictureActivity.class);
            intent.setData(Uri.fromFile(file));
            context.startActivity(intent);
            return;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtensionName(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            intent.setDataAndType(getUri(context, file), mimeType == null ? "*/*" : mimeType);
            if (!PackageUtils.getAppsCanOpen(context, intent).isEmpty()) {
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        new GoDownloadAppDialog(context, getRecommendType(fileType)).show();
    }

    /**
     * The type number the recommended-app list uses, the same numbers the disk screen passes for
     * its lists: 1 video, 3 music, 4 picture, 6 installer, 0 anything else.
     */
    private static int getRecommendType(FileType fileType) {
        switch (fileType) {
            case video:
                return 1;
            case mp3:
                return 3;
            case img:
                return 4;
            case apk:
                return 6;
            default:
                return 0;
        }
    }
}
