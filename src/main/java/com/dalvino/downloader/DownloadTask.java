/*
 * Drives one download entry: the constructor fills in a default file path, and start() either
 * clears a completed record or marks the entry connecting, then hands a DownloadThread to the
 * shared executor. The thread reports back through the DownloadListener callbacks. Each callback
 * turns the event into a Handler message whose what is an action code and whose obj is this same
 * entry. Pause and cancel only set flags on that entry, which the thread also holds.
 */
package com.dalvino.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalvino.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalsaria.flames.phrike.core.TickTack;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.concurrent.ExecutorService;

class DownloadTask implements DownloadThread.DownloadListener {

    private Context context = null;
    private DownloadEntry entry = null;
    private File destFile = null;

    private ExecutorService mExecutor = null;
    private Handler mHandler = null;
    private DownloadMsgTrace mDownloadMsgTrace = null;

    public DownloadTask(DownloadEntry entry, Handler handler, ExecutorService executor, Context context, DownloadMsgTrace downloadMsgTrace) {
        this.entry = entry;
        this.mHandler = handler;
        this.mExecutor = executor;

        // The default path is stored back on the entry so that destFile and entry.filePath always
        // agree.
        if (TextUtils.isEmpty(entry.filePath)) {
            //如果没有设定文件路径，就用默认路径设置
            File file = DownloadManager.getInstance(context).getDownloadFile(entry.url);
            entry.filePath = file.getAbsolutePath();
        }
        destFile = new File(entry.filePath);

        this.context = context;
        this.mDownloadMsgTrace = downloadMsgTrace;
    }

    /**
     * 暂停体现在修改entry的标志位
     */
    public void pause() {
        entry.isPaused = true;
    }

    /**
     * 取消体现在修改entry的标志位
     */
    public void cancel() {
        entry.isCannceled = true;
    }

    public void start() {
        final DownloadStatus downSta = DownloadStatus.completed;
        // A finished download restarts from scratch: the entry is reset and its stored row and
        // cached status removed, with no connecting message. Otherwise the entry is saved as
        // connecting and action 5 is posted before the thread starts.
        if (DBController.getInstance(context).findState(entry.id) == downSta) {
            entry.reset();
            DBController.getInstance(context).delete(entry);
            DataChanger.getInstance(context).removeStatus(entry);
        } else {
            entry.status = DownloadStatus.connecting;
            DBController.getInstance(context).newOrUpdate(entry);
            notifyUpdate(entry, 5);
        }

        startDownload();
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // 重置暂停标识
        entry.isPaused = false;
        // Range support is set to true before each run, and the thread receives the entry with
        // this value.
        entry.isSupportRange = true;

        try {
            startSingleThreadDownload();
        } catch (Exception e) {
            // Submission failures, such as an executor that rejects the task, are only logged, so
            // no status message follows them.
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void startSingleThreadDownload() {
        DownloadThread thread = new DownloadThread(context, entry, destFile, DownloadTask.this, mDownloadMsgTrace);
        mExecutor.execute(thread);
    }


    /**
     * 通知更新
     */
    private void notifyUpdate(final DownloadEntry entry, int downloadAction) {
        // The entry is sent by reference, not copied, so the receiver reads whatever values it
        // holds when the message is handled.
        Message msg = mHandler.obtainMessage();
        msg.what = downloadAction;
        msg.obj = entry;
        mHandler.sendMessage(msg);
    }

    @Override
    public synchronized void onDownloadProgressChanged(int completeCount) {
        // TickTack throttles progress messages. completeCount is not used; progress comes from the
        // entry's own lengths.
        if (TickTack.getInstance().needToNotify()) {
            // A zero total length skips the update, which also keeps the division below from
            // yielding Infinity or NaN.
            if (entry.totalLength != 0) {
                if (entry.currentLength > entry.totalLength) {
                    entry.currentLength = entry.totalLength;
                }
                // The cast before dividing keeps the fraction: 512 of 2048 gives 0.25, times 100
                // is 25.0.
                entry.progress = (float) entry.currentLength / entry.totalLength * 100.0F;
                notifyUpdate(entry, 2);
            }
        }
    }

    @Override
    public synchronized void onDownloadCompleted() {
        notifyUpdate(entry, 4);
    }

    @Override
    public synchronized void onDownloadPaused() {
        notifyUpdate(entry, 3);
    }

    @Override
    public void onDownloadCancelled() {
        notifyUpdate(entry, 1);
    }

    public DownloadEntry getEntry() {
        return entry;
    }

}
