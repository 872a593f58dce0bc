/*
 * Service that runs the launcher's downloads: takes the actions DownloadManager sends in its
 * intents (key_download_action 1 add, 2 pause, 3 resume, 4 cancel, 5 pause all, 6 recover all,
 * 7 add all, 8 cancel all), keeps at most DownloadConfig.getMaxDownloadTasks() tasks running and
 * the rest in a waiting queue, and posts every status change of the tasks to DataChanger.
 */
package com.dalvino.downloader;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalvino.downloader.entities.DownloadEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

@SuppressLint("HandlerLeak")
public class DownloadService extends Service {

    public static final int NOTIFY_CANCELLED = 1;
    public static final int NOTIFY_UPDATING = 2;
    public static final int NOTIFY_PAUSED = 3;
    public static final int NOTIFY_COMPLETED = 4;
    public static final int NOTIFY_CONNECTING = 5;
    public static final int NOTIFY_ERROR = 6;

    private static HashMap<String, DownloadTask> mDownloadingTasks = new HashMap<>();
    private static LinkedBlockingQueue<DownloadEntry> mWaitingQueue = new LinkedBlockingQueue<>();

    private Context context;
    private ExecutorService mExecutors;
    private DataChanger mDataChanger;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadEntry entry = (DownloadEntry) msg.obj;
            switch (msg.what) {
                case NOTIFY_COMPLETED:
                case NOTIFY_ERROR:
                case NOTIFY_PAUSED:
                    checkNext(entry);
                    break;
                case NOTIFY_CANCELLED:
                    DBController.getInstance(context).delete(entry);
                    checkNext(entry);
                    break;
                default:
                    break;
            }
            // 进度只在下载中时通知
            if (msg.what == NOTIFY_UPDATING && entry.status != DownloadStatus.downloading) {
                return;
            }
            mDataChanger.postStatus(entry);
            if (msg.what == NOTIFY_CANCELLED) {
                mDataChanger.removeStatus(entry);
            }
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
        if (DownloadConfig.context == null) {
            DownloadConfig.context = context;
        }
        mExecutors = Executors.newFixedThreadPool(Math.max(1, DownloadConfig.getConfig(context).getMaxDownloadTasks()));
        mDataChanger = DataChanger.getInstance(context);
        intializeDownload();
    }

    @Override
    public void onDestroy() {
        if (mExecutors != null) {
            mExecutors.shutdown();
        }
        super.onDestroy();
    }

    /**
     * 初始化：恢复上次未完成的下载项
     */
    private void intializeDownload() {
        ArrayList<DownloadEntry> entries = DBController.getInstance(context).queryAll();
        if (entries == null) {
            return;
        }
        for (DownloadEntry entry : entries) {
            if (entry.status == DownloadStatus.downloading
                    || entry.status == DownloadStatus.connecting
                    || entry.status == DownloadStatus.waiting) {
                entry.status = DownloadStatus.paused;
                if (DownloadConfig.getConfig().isRecoverDownloadWhenStart()) {
                    addDownload(entry);
                } else {
                    DBController.getInstance(context).newOrUpdate(entry);
                }
            }
            mDataChanger.addToOperatedEntryMap(entry.id, entry);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int action = intent.getIntExtra("key_download_action", -1);
            DownloadEntry entry = (DownloadEntry) intent.getSerializableExtra("key_download_entry");
            List<DownloadEntry> entries = (List<DownloadEntry>) intent.getSerializableExtra("key_download_all_entry");
            if (entries != null && !entries.isEmpty()) {
                doActionAll(action, entries);
            } else {
                doAction(action, entry);
            }
        }
        return Service.START_STICKY;
    }

    private void doActionAll(int action, List<DownloadEntry> entries) {
        for (DownloadEntry entry : entries) {
            if (action == 7) {
                addDownload(entry);
            } else if (action == 8) {
                cancelDownload(entry);
            }
        }
    }

    private void doAction(int action, DownloadEntry entry) {
        switch (action) {
            case 1:
            case 3:
                if (entry != null) {
                    addDownload(entry);
                }
                break;
            case 2:
                if (entry != null) {
                    pauseDownload(entry);
                }
                break;
            case 4:
                if (entry != null) {
                    cancelDownload(entry);
                }
                break;
            case 5:
                pauseAll();
                break;
            case 6:
                recoverAll();
                break;
            default:
                break;
        }
    }

    private void checkNext(DownloadEntry checked) {
        mDownloadingTasks.remove(checked.id);
        mWaitingQueue.remove(checked);
        DownloadEntry next = mWaitingQueue.poll();
        if (next != null) {
            addDownload(next);
        } else if (mDownloadingTasks.isEmpty() && DownloadConfig.getConfig().isServiceAutoClose()) {
            stopSelf();
        }
    }

    private void addDownload(DownloadEntry entry) {
        if (mDownloadingTasks.containsKey(entry.id)) {
            return;
        }
        if (mDownloadingTasks.size() < DownloadConfig.getConfig().getMaxDownloadTasks()) {
            startDownload(entry);
        } else if (!mWaitingQueue.contains(entry)) {
            mWaitingQueue.offer(entry);
            entry.status = DownloadStatus.waiting;
            DBController.getInstance(context).newOrUpdate(entry);
            mDataChanger.postStatus(entry);
        }
    }

    private void startDownload(DownloadEntry entry) {
        DownloadTask task = new DownloadTask(entry, mHandler, mExecutors, context,
                DownloadManager.getInstance(context).getDownloadMsgTrace());
        mDownloadingTasks.put(entry.id, task);
        task.start();
    }

    private void pauseDownload(DownloadEntry entry) {
        DownloadTask task = mDownloadingTasks.get(entry.id);
        if (task != null) {
            task.pause();
            return;
        }
        mWaitingQueue.remove(entry);
        if (entry.status != DownloadStatus.completed) {
            entry.status = DownloadStatus.paused;
            DBController.getInstance(context).newOrUpdate(entry);
        }
        mDataChanger.postStatus(entry);
    }

    private void cancelDownload(DownloadEntry entry) {
        DownloadTask task = mDownloadingTasks.get(entry.id);
        if (task != null) {
            task.cancel();
            return;
        }
        mWaitingQueue.remove(entry);
        if (entry.filePath != null) {
            File file = new File(entry.filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        DBController.getInstance(context).delete(entry);
        entry.status = DownloadStatus.cancelled;
        entry.currentLength = 0;
        entry.progress = 0;
        mDataChanger.postStatus(entry);
        mDataChanger.removeStatus(entry);
    }

    private void pauseAll() {
        DownloadEntry waiting;
        while ((waiting = mWaitingQueue.poll()) != null) {
            waiting.status = DownloadStatus.paused;
            DBController.getInstance(context).newOrUpdate(waiting);
            mDataChanger.postStatus(waiting);
        }
        for (Map.Entry<String, DownloadTask> running : mDownloadingTasks.entrySet()) {
            running.getValue().pause();
        }
    }

    private void recoverAll() {
        for (DownloadEntry entry : mDataChanger.queryAllRecoverableEntries()) {
            addDownload(entry);
        }
    }
}
