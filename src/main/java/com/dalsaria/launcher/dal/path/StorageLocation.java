/*
 * Relative storage directories, each path ending in a separator so that file names can be appended
 * directly, with a flag for visibility outside the app.
 */
package com.dalsaria.launcher.dal.path;

import java.io.File;

public enum StorageLocation {
    ROOT           ("dalsaria/launcher" + File.separator, false),       // 应用元根目录
    APP_CONFIG     ("config" + File.separator, false),                 // 应用配置目录
    APP_CACHE      ("cache" + File.separator, false),                // 应用缓存目录
    APP_CRASH      ("crash" + File.separator, false),                  // 应用崩溃日志目录
    APP_LEAK       ("leak" + File.separator, false),                   // 应用内存泄漏日志目录
    PICTURE_USB_DRIVE_SCREENSAVER("picture_usb_drive_screensaver" + File.separator, false),
    PICTURE_USB_DRIVE_WALLPAPER("picture_usb_drive_wallpaper" + File.separator, false),
    PICTURE_FILE_DRIVE_SCREENSAVER("picture_fast_file_drive_screensaver" + File.separator, false),
    PICTURE_FILE_DRIVE_WALLPAPER("picture_fast_file_drive_wallpaper" + File.separator, false),
    FILE_FAST_URL("file_fast_url" + File.separator, false),
    APP_DOWN("app_down" + File.separator, false),
    APP_CACHE_DIR("app_cache_dir" + File.separator, false),
    APP_QR("app_qr_code" + File.separator, false),
    /**
     * Built from APP_CACHE.path, giving cache/file/ with a slash separator; APP_CACHE must stay
     * declared above this constant, or the reference becomes an illegal forward one.
     */
    APP_CACHE_DOWNLOAD(APP_CACHE.path + "file" + File.separator, false),// 下载传输临时文件存储目标
    ;

    /**
     * Public and mutable, so reassigning it changes the path for every user of the constant.
     */
    public String path;

    /**
     * Every constant here passes false.
     */
    public boolean visible;    // 外部应用是否可以访问的权限

    private StorageLocation(String file, boolean isVisible) {
        this.path = file;
        this.visible = isVisible;
    }
}
