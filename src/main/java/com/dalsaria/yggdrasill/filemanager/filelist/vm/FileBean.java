/*
 * Holds one file-list entry: its path, its display name, its kind and, for APKs, the package icon.
 * setFileType must be called with a Context for the APK icon to load, and resetApkIcon reloads
 * that icon from the path later. compareTo sorts folders before everything else, then by fileName,
 * then by path.
 */
package com.dalsaria.yggdrasill.filemanager.filelist.vm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.dalsaria.yggdrasill.base.util.PackageUtils;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;

import java.io.Serializable;

public class FileBean implements java.io.Serializable, Comparable {
    public String path;

    public String fileName;

    /**
     * Defaults to none, which the adapter shows with the unknown icon.
     */
    private FileUtils.FileType fileType = FileUtils.FileType.none;

    private Drawable apkIcon;

    public Drawable getApkIcon() {
        return apkIcon;
    }

    public void resetApkIcon(Context context) {
        this.apkIcon = PackageUtils.getApkIcon(context, path);
    }

    public void setApkIcon(Drawable apkIcon) {
        this.apkIcon = apkIcon;
    }

    public FileUtils.FileType getFileType() {
        return fileType;
    }

    public void setFileType(Context context, FileUtils.FileType fileType) {
        this.fileType = fileType;
        // Only an APK type loads the icon. Changing to any other type leaves a previously loaded
        // icon in place.
        if (fileType == FileUtils.FileType.apk) {
            apkIcon = PackageUtils.getApkIcon(context, path);
        }

    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Throws ClassCastException for anything that is not a FileBean.
        FileBean fileBean = (FileBean) o;

        // Within the same kind, a null fileName sorts before any non-null one. For example, folder "b"
        // against file "a" returns -1 before any names are compared.
        if (fileType == FileUtils.FileType.folder && fileBean.fileType != FileUtils.FileType.folder) {
            return -1;
        } else if (fileType != FileUtils.FileType.folder && fileBean.fileType == FileUtils.FileType.folder) {
            return 1;
        }
        if (fileName != null) {
            if (fileBean.fileName == null) {
                return 1;
            }
            int compareTo = fileName.compareTo(fileBean.fileName);
            if (compareTo == 0) {
                // Equal names are ordered by path, but only when this bean's path is non-null.
                if (path != null) {
                    return path.compareTo(fileBean.path);
                }
            }
            return compareTo;
        } else {
            return fileBean.fileName == null ? 0 : -1;
        }
    }
}
