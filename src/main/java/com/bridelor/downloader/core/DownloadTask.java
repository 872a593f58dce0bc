/*
 * Drives one download: start either resets a finished entry or marks it connecting, then hands a
 * DownloadWorker to the executor, and the worker calls back into this task as it runs. Each
 * callback becomes a Handler message carrying the same entry object, with code 5 for connecting, 2
 * for progress, 3 for paused, 4 for completed and 1 for cancelled. pause and cancel only change
 * flags on that shared entry.
 */
package com.bridelor.downloader.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bridelor.downloader.DownloadManager2;
import com.bridelor.downloader.TraceListener;
import com.bridelor.downloader.database.DownloadDatabase;
import com.bridelor.downloader.model.DownloadEntry3;
import com.bridelor.downloader.model.DownloadStatus2;
import com.bridelor.downloader.observer.DownloadObservable;
import com.bridelor.downloader.util.NotifyThrottle;

import java.io.File;
import java.util.concurrent.ExecutorService;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

class DownloadTask implements DownloadWorker.DownloadCallback {

    private DownloadEntry3 entry;
    private Handler mHandler;
    private ExecutorService mExecutor;
    private File destFile;
    private Context context;
    private TraceListener callbacks;

    public DownloadTask(DownloadEntry3 entry, Handler handler, ExecutorService executor, Context context, TraceListener callbacks) {
        this.entry = entry;
        this.mHandler = handler;
        this.mExecutor = executor;
        // The destination is resolved once, at construction, from the entry's url, and the worker
        // receives this same File.
        this.destFile = DownloadManager2.getInstance(context).getDownloadFile(entry.url);
        this.context = context;
        this.callbacks = callbacks;
    }

    /**
     * Only sets a flag on the entry object the worker also holds; nothing is posted to the Handler
     * here.
     */
    public void pause() {
        entry.isPaused = true;
    }

    public void cancel() {
        entry.isCannceled = true;
    }

    public void start() {
        // An entry the database already records as completed starts again from zero: its local
        // file and record are removed, and observers are told directly rather than through the
        // Handler.
        if (DownloadDatabase.getInstance(context).queryStatus(entry.id) == DownloadStatus2.completed) {
            entry.reset(context);
            DownloadDatabase.getInstance(context).delete3(entry);
            DownloadObservable.getInstance(context).notifyEntryChanged(entry);
        } else {
            entry.status = DownloadStatus2.connecting;
            DownloadDatabase.getInstance(context).save(entry);
            postState(entry, 5);
        }
        startDownload();
    }

    private void startDownload() {
        // Cleared here so that an entry paused earlier can run again.
        entry.isPaused = false;
        entry.isSupportRange = true;

        try {
            startSingleThreadDownload();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void startSingleThreadDownload() {
        DownloadWorker worker = new DownloadWorker(context, entry, destFile, this, callbacks);
        mExecutor.execute(worker);
    }

    private void postState(DownloadEntry3 obj, int code) {
        Message msg = mHandler.obtainMessage();
        msg.what = code;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    @Override
    public synchronized void onDownloadProgressChanged(int progress) {
        // The throttle limits how often progress is posted, and a totalLength of zero is skipped
        // so no NaN or infinite percentage is posted. For example, 250 of 1000 bytes gives 25.0,
        // and 1200 of 1000 is first clamped to 1000, giving 100.0.
        if (NotifyThrottle.getInstance().needToNotify() && entry.totalLength != 0) {
            if (entry.currentLength > entry.totalLength) {
                entry.currentLength = entry.totalLength;
            }
            entry.progress = ((float) entry.currentLength / (float) entry.totalLength) * 100f;
            postState(entry, 2);
        }
    }

    @Override
    public synchronized void onDownloadCompleted() {
        postState(entry, 4);
    }

    @Override
    public synchronized void onDownloadPaused() {
        postState(entry, 3);
    }

    @Override
    public void onDownloadCancelled() {
        postState(entry, 1);
    }

    public DownloadEntry3 getEntry() {
        return entry;
    }
}
