package com.dalsaria.euthenia.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalsaria.euthenia.provider.dal.net.model.AdInfo2;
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
        DownloadEntry downloadState = DownloadManager.getInstance(context).queryDownloadEntry(String.valueOf(downloadTask.getId()));
        if (downloadState != null) {
            switch (downloadState.status) {
                case paused:
                    DownloadManager.getInstance(context).resume(downloadState);
                    break;
                case pauseding:
                    DownloadManager.getInstance(context).pause(downloadState);
                    break;
                case idle:
                    DownloadManager.getInstance(context).resume(downloadState);
                    break;
                case completed:
                    String filePath = downloadState.filePath;
                    if (!TextUtils.isEmpty(filePath)) {
                        if (new File(filePath).exists()) {
                            StatusDispatcher.getInstance().dispatch("正在下载\n100%", 100);
                            Toast.makeText(context, "正在安装", Toast.LENGTH_SHORT).show();
                            ApkInstaller.getInstance().install( filePath, downloadState.packName );
                        } else {
                            DownloadManager.getInstance(context).deleteDownloadEntry(true, downloadState.url, downloadState.id);
                            DownloadManager.getInstance(context).add(createDownloadEntry());
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            DownloadEntry acdDownloadEntity = createDownloadEntry();
            DownloadManager.getInstance( context ).add( acdDownloadEntity );
        }
    }

    public static DownloadEntry createDownloadEntry() {
        Logger.debug( "createDownloadEntry", "createDownloadEntry" );
        DownloadEntry acdDownloadEntity = null;
        if (appStyle != null) {
            acdDownloadEntity = new DownloadEntry(String.valueOf(downloadTask.getId()), appStyle.getDownloadUrl(), appStyle
                    .getName(), appStyle.getIconUrl(), appStyle.getPackageName(), appStyle.getMd5(), 0, null, null);
        }
        return acdDownloadEntity;
    }
}
