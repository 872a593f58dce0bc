/*
 * Service that runs the push downloads: key_download_action 1 with key_download_entry starts a
 * download (at most DownloadConfig2.getMaxDownloadTasks() at once, the rest wait), and every
 * state the task reports (1 cancelled, 2 progress, 3 paused, 4 completed, 5 connecting, 6 error)
 * goes to DownloadObservable.
 */
package com.bridelor.downloader.core;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.bridelor.downloader.DownloadConfig2;
import com.bridelor.downloader.DownloadManager2;
import com.bridelor.downloader.database.DownloadDatabase;
import com.bridelor.downloader.model.DownloadEntry3;
import com.bridelor.downloader.model.DownloadStatus2;
import com.bridelor.downloader.observer.DownloadObservable;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

@SuppressLint("HandlerLeak")
public class DownloadService extends Service {

    private static final HashMap<String, DownloadTask> mDownloadingTasks = new HashMap<>();
    private static final LinkedBlockingQueue<DownloadEntry3> mWaitingQueue = new LinkedBlockingQueue<>();

    private Context context;
    private ExecutorService mExecutors;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DownloadEntry3 entry = (DownloadEntry3) msg.obj;
            switch (msg.what) {
                case 1:
                case 3:
                case 4:
                case 6:
                    mDownloadingTasks.remove(entry.id);
                    DownloadEntry3 next = mWaitingQueue.poll();
                    if (next != null) {
                        addDownload(next);
                    }
                    break;
                default:
                    break;
            }
            DownloadObservable.getInstance(context).notifyEntryChanged(entry);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        if (DownloadConfig2.context == null) {
            DownloadConfig2.context = context;
        }
        mExecutors = Executors.newFixedThreadPool(Math.max(1, DownloadConfig2.getInstance().getMaxDownloadTasks()));
    }

    @Override
    public void onDestroy() {
        if (mExecutors != null) {
            mExecutors.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("key_download_action", -1) == 1) {
            DownloadEntry3 entry = (DownloadEntry3) intent.getSerializableExtra("key_download_entry");
            if (entry != null) {
                addDownload(entry);
            }
        }
        return Service.START_STICKY;
    }

    private void addDownload(DownloadEntry3 entry) {
        if (mDownloadingTasks.containsKey(entry.id) || mWaitingQueue.contains(entry)) {
            return;
        }
        if (mDownloadingTasks.size() < DownloadConfig2.getInstance().getMaxDownloadTasks()) {
            DownloadTask task = new DownloadTask(entry, mHandler, mExecutors, context,
                    DownloadManager2.getInstance(context).getTraceListener());
            mDownloadingTasks.put(entry.id, task);
            task.start();
        } else {
            entry.status = DownloadStatus2.waiting;
            mWaitingQueue.offer(entry);
            DownloadDatabase.getInstance(context).save(entry);
            DownloadObservable.getInstance(context).notifyEntryChanged(entry);
        }
    }
}
