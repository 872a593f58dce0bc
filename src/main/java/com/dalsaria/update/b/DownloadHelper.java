/*
 * Builds a DownloadEntry from an UpdateInfo and queues it with the shared DownloadManager. The
 * fields come from the nested dalvino object when isfromMarket is true and from the top-level
 * fields otherwise, and true is returned whenever no exception is thrown.
 */
package com.dalsaria.update.b;

import android.content.Context;

import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.update.bean.UpdateInfo;

import download.manager.core.DownloadManager;

public class DownloadHelper {
    public static boolean downloadApk(Context context, UpdateInfo info, boolean isfromMarket) {
        if (isfromMarket) {
            DownloadEntry errorInfo = new DownloadEntry(info.dalvino.appid, info.dalvino.dbsc_downurl, info.dalvino.reurl, info.dalvino.reurl2, info.dalvino.md5v, info.dalvino.content_length);
            DownloadManager.getInstance(context).download(errorInfo);
        } else {
            DownloadEntry errorInfo = new DownloadEntry(info.appid, info.apk_url, info.reurl, info.reurl2, info.md5v, info.content_length);
            DownloadManager.getInstance(context).download(errorInfo);
        }
        return true;
    }
}
