/*
 * Where an app offered for download stands on this device, and what a click on its download
 * button does. The state comes from the download manager's task for the entry (by id) and from
 * the installed apps; a click then installs a finished download, opens an installed app, pauses
 * a running download, resumes the stored task of a paused one where it stopped, or asks the
 * caller to start the download. A finished download whose app is installed counts as installed.
 */
package com.dalsaria.tvlauncher.util;

import android.content.Context;

import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalsaria.launcher.impl.InstallHelper;
import com.dalsaria.library.utils.AppUtils;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;

import java.io.File;

public final class DownloadFileLocator {

    public enum AppStatus {
        AppStatus_need_download,
        AppStatus_need_update,
        AppStatus_installed,
        AppStatus_downloadTask_idle,
        AppStatus_downloadTask_connecting,
        AppStatus_downloadTask_downloading,
        AppStatus_downloadTask_paused,
        AppStatus_downloadTask_cancel,
        AppStatus_downloadTask_downloaded,
        AppStatus_unknow
    }

    public interface Callback {
        enum Action_downloadButton_onclick_do {
            Action_downloadButton_onclick_doStart,
            Action_downloadButton_onclick_doInstall,
            Action_downloadButton_onclick_doOpen,
            Action_downloadButton_onclick_doPause,
            Action_downloadButton_onclick_doResume
        }

        void onAction(Action_downloadButton_onclick_do action);
    }

    private static final DownloadFileLocator INSTANCE = new DownloadFileLocator();

    private DownloadFileLocator() {
    }

    public static DownloadFileLocator getInstance() {
        return INSTANCE;
    }

    /**
     * The entry's downloaded file when it is on disk, else null.
     */
    public static File locate(Context context, DownloadEntry entry) {
        File file = DownloadManager.getInstance(context).getDownloadFile(entry.url);
        return file != null && file.isFile() ? file : null;
    }

    public AppStatus getAppStatus(Context context, DownloadEntry entry) {
        DownloadEntry task = DownloadManager.getInstance(context).queryDownloadEntry(entry.id);
        if (task == null) {
            return AppUtils.isAppInstalled(entry.packName)
                    ? AppStatus.AppStatus_installed : AppStatus.AppStatus_need_download;
        }
        DownloadStatus status = task.status;
        if (status == null) {
            return AppStatus.AppStatus_unknow;
        }
        switch (status) {
            case completed:
                if (AppUtils.isAppInstalled(entry.packName)) {
                    return AppStatus.AppStatus_installed;
                }
                return locate(context, entry) != null
                        ? AppStatus.AppStatus_downloadTask_downloaded : AppStatus.AppStatus_need_download;
            case waiting:
            case connecting:
                return AppStatus.AppStatus_downloadTask_connecting;
            case downloading:
            case resumed:
                return AppStatus.AppStatus_downloadTask_downloading;
            case paused:
            case pauseding:
                return AppStatus.AppStatus_downloadTask_paused;
            case cancelled:
                return AppStatus.AppStatus_downloadTask_cancel;
            case idle:
                return AppStatus.AppStatus_downloadTask_idle;
            case error:
                return AppStatus.AppStatus_need_download;
            default:
                return AppStatus.AppStatus_unknow;
        }
    }

    /**
     * Handles a click on the entry's download button. With install set, a finished download is
     * handed to the installer before the callback hears doInstall.
     */
    public void start(Context context, DownloadEntry entry, Callback callback, boolean install) {
        DownloadManager manager = DownloadManager.getInstance(context);
        Callback.Action_downloadButton_onclick_do action;
        switch (getAppStatus(context, entry)) {
            case AppStatus_downloadTask_downloaded:
                if (install) {
                    InstallHelper.installApp(locate(context, entry), entry.packName);
                }
                action = Callback.Action_downloadButton_onclick_do.Action_downloadButton_onclick_doInstall;
                break;
            case AppStatus_installed:
                AppUtils.launchApp(entry.packName);
                action = Callback.Action_downloadButton_onclick_do.Action_downloadButton_onclick_doOpen;
                break;
            case AppStatus_downloadTask_connecting:
            case AppStatus_downloadTask_downloading:
                manager.pause(entry);
                action = Callback.Action_downloadButton_onclick_do.Action_downloadButton_onclick_doPause;
                break;
            case AppStatus_downloadTask_paused:
                manager.resume(manager.queryDownloadEntry(entry.id));
                action = Callback.Action_downloadButton_onclick_do.Action_downloadButton_onclick_doResume;
                break;
            default:
                action = Callback.Action_downloadButton_onclick_do.Action_downloadButton_onclick_doStart;
                break;
        }
        if (callback != null) {
            callback.onAction(action);
        }
    }
}
