package com.dalsaria.euthenia.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ant.downloader.DownloadManager2;
import com.ant.downloader.entity.DownloadState;
import com.dalsaria.euthenia.provider.data.remote.entity.AdInfo2;
import com.dalsaria.euthenia.receiver.ApkInstaller;
import com.dalsaria.euthenia.receiver.StatusDispatcher;
import com.dalsaria.euthenia.ui.style.exit.AdAppInfo;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.File;

public class DownloadTaskManager {
    private static Context context;
    private static AdInfo2 downloadTask;
    private static AdAppInfo appStyle;

    public static void startDownload(Context ctx, AdInfo2 task, AdAppInfo appStyleInfo) {
        appStyle = appStyleInfo;
        downloadTask = task;
        context = ctx;
        DownloadState downloadState = DownloadManager2.getInstance(context).queryDownloadEntry(String.valueOf(downloadTask.getId()));
        if (downloadState != null) {
            switch (downloadState.status) {
                case paused:
                    DownloadManager2.getInstance(context).resume(downloadState);
                    break;
                case pauseding:
                    DownloadManager2.getInstance(context).pause(downloadState);
                    break;
                case idle:
                    DownloadManager2.getInstance(context).resume(downloadState);
                    break;
                case completed:
                    String filePath = downloadState.filePath;
                    if (!TextUtils.isEmpty(filePath)) {
                        if (new File(filePath).exists()) {
                            StatusDispatcher.getInstance().dispatch("正在下载\n100%", 100);
                            Toast.makeText(context, "正在安装", Toast.LENGTH_SHORT).show();
                            ApkInstaller.getInstance().install( filePath, downloadState.packName );
                        } else {
                            DownloadManager2.getInstance(context).deleteDownloadEntry(true, downloadState.url, downloadState.id);
                            DownloadManager2.getInstance(context).addDownload(createDownloadEntry());
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            DownloadState acdDownloadEntity = createDownloadEntry();
            DownloadManager2.getInstance( context ).addDownload( acdDownloadEntity );
        }
    }

    public static DownloadState createDownloadEntry() {
        Logger.debug( "createDownloadEntry", "createDownloadEntry" );
        DownloadState acdDownloadEntity = null;
        if (appStyle != null) {
            acdDownloadEntity = new DownloadState(String.valueOf(downloadTask.getId()), appStyle.getDownloadUrl(), appStyle
                    .getAppName(), "", appStyle.getAppIcon(), Integer.parseInt(appStyle.getVersionCode()), appStyle.getPackageName(),
                    appStyle.getVersionName(), appStyle.getMd5());
        }
        return acdDownloadEntity;
    }
}
