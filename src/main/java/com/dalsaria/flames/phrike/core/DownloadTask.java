/*
 * A per-entry controller that sits between DownloadService and a DownloadThread. start resolves
 * the entry's saved state from the database, then submits a DownloadThread to the service's
 * executor. The thread calls back through the DownloadListener methods, each of which becomes a
 * Handler message carrying this same entry object back to the service. pause and cancel only set
 * flags on the shared entry and do not stop the thread directly.
 */
package com.dalsaria.flames.phrike.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalsaria.flames.phrike.contract.PhrikeListener;
import com.dalsaria.flames.phrike.db.DBController;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.concurrent.ExecutorService;

class DownloadTask implements DownloadThread.DownloadListener {

    private DownloadEntry entry;
    private Handler mHandler;
    private ExecutorService mExecutor;
    private File destFile;
    private Context context;
    private PhrikeListener phrikeListener;

    public DownloadTask(DownloadEntry entry, Handler handler, ExecutorService executor,Context context,PhrikeListener phrikeListener) {
        this.entry = entry;
        this.mHandler = handler;
        this.mExecutor= executor;
        // The destination file is resolved once, at construction, from the entry's id and url1.
        destFile =  DownloadManager.getInstance().getDownloadFile(entry.id, entry.url1);
        this.context = context;
        this.phrikeListener = phrikeListener;
    }

    /**
     * 外部设置下载为暂停状态
     */
    public void pause() {
        entry.isPaused = true;
    }

    /***
     * 外部设置下载为取消状态
     */
    public void cancel() {
        entry.isCancelled = true;
    }

    /**
     * 真正的启动下载
     */
    public void start() {
        // If the database already records the entry as completed, the entry is reset and its row
        // and DataChanger status are removed, so it downloads again from scratch. Otherwise it is
        // marked connecting, saved, and a CONNECTING message is sent. Either way a new thread is
        // submitted.
        DownloadStatus localState = DBController.getInstance().findState(entry.id);
        if (localState == DownloadStatus.completed) {
            entry.reset();
            DBController.getInstance().delete(entry);
            DataChanger.getInstance().removeStatus(entry);
        }else {
            Log.d("DownloadThread","startDownloading-----connecting---adddownload-"+System.currentTimeMillis());
            entry.status = DownloadStatus.connecting;
            DBController.getInstance().newOrUpdate(entry);
            notifyUpdate(entry, DownloadService.NOTIFY_CONNECTING);
        }

        startDownload();
    }

    /**
     * 单线程下载
     */
    private void startDownload() {
        // Clears a pause flag left from an earlier pause, so the new thread does not stop at once.
        entry.isPaused = false;
        entry.isSupportRange = true;
        try {
            // Exceptions from submitting the thread, such as a rejected execution after the
            // executor is shut down, are printed and swallowed.
            startSingleThreadDownload();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void startSingleThreadDownload() {
        DownloadThread singleThreadDownloader = new DownloadThread(context,entry, destFile, this,phrikeListener);
        mExecutor.execute(singleThreadDownloader);
    }

    /**
     * 下载信息根据handler方式回调
     *
     * @param entry 实体
     * @param state handler识别字段
     */
    private void notifyUpdate(DownloadEntry entry, int state) {
        // obtainMessage reuses a pooled Message, and sendMessage queues it on the Handler's
        // thread, so the service handles it there rather than on the download thread.
        Message msg = mHandler.obtainMessage();
        msg.what = state;
        msg.obj = entry;
        mHandler.sendMessage(msg);
    }


    /**
     * 下载过程中的进度监听
     */
    @Override
    public synchronized void onDownloadProgressChanged(int threadId) {
        // Updates are throttled by TickTack, and a zero total length is skipped so the division
        // cannot divide by zero. Example: 250 of 1,000 bytes gives progress 25.0, and 1,500 of
        // 1,000 is clamped to 1,000, giving 100.0.
        boolean isNeedNotify = TickTack.getInstance().needToNotify();
        if (isNeedNotify && entry.totalLength != 0) {
            if (entry.currentLength > entry.totalLength) {
                entry.currentLength = entry.totalLength;
            }
            entry.progress = ((float) entry.currentLength / entry.totalLength) * 100;
            notifyUpdate(entry, DownloadService.NOTIFY_UPDATING);
            DBController.getInstance().newOrUpdate(entry);
        }
    }

    /**
     * 完成
     */
    @Override
    public synchronized void onDownloadCompleted() {
        // The service frees this task's slot and starts the next waiting entry in response to this
        // message, as it does for pause and cancel.
        notifyUpdate(entry, DownloadService.NOTIFY_COMPLETED);
    }

    /**
     * 下载中断
     */
    @Override
    public synchronized void onDownloadPaused() {
        notifyUpdate(entry, DownloadService.NOTIFY_PAUSED);
    }

    /**
     * 下载取消
     */
    @Override
    public void onDownloadCancelled() {
        notifyUpdate(entry, DownloadService.NOTIFY_CANCELLED);
    }

    /**
     * Returns the same entry object passed to the constructor. The service compares it with equals
     * and sets its status on cancel.
     */
    public DownloadEntry getEntry() {
        return entry;
    }

}
