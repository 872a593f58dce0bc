/*
 * A background Android service that runs downloads, keeping a capped set of running tasks keyed by
 * entry id and a waiting queue for whatever exceeds the cap. Start intents carry one entry or a
 * list of entries plus an integer action code, which is dispatched to add, pause, resume, cancel,
 * delete, pause-all, recover-all, start-all or cancel-all. Tasks report back through a Handler,
 * and completion, error, pause and cancel free a slot through checkNext, which promotes the next
 * waiting entry. Status changes are saved through DBController and published through DataChanger.
 * The task map and queue are static, so every instance of the service shares them.
 */
package com.dalsaria.flames.phrike.core;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dalsaria.flames.phrike.config.DownloadConfig;
import com.dalsaria.flames.phrike.db.DBController;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

@SuppressLint("NewApi")
public class DownloadService extends Service {

    public static Context context;
    /**
     * Running tasks keyed by entry id. addDownload compares the map's size with
     * getMaxDownloadTasks to decide whether a new entry starts now or waits.
     */
    private static HashMap<String, DownloadTask> mDownloadingTasks
            = new HashMap<String, DownloadTask>();

    public static final int NOTIFY_CANCELLED = 1;
    public static final int NOTIFY_UPDATING = 2;
    public static final int NOTIFY_PAUSED = 3;
    public static final int NOTIFY_COMPLETED = 4;
    public static final int NOTIFY_CONNECTING = 5;
    public static final int NOTIFY_ERROR = 6;

    /**
     * Entries that arrived while the cap was reached, handed out in insertion order by checkNext;
     * contains and remove match entries through DownloadEntry.equals.
     */
    private static LinkedBlockingQueue<DownloadEntry> mWaitingQueue
            = new LinkedBlockingQueue<DownloadEntry>();

    private ExecutorService mExecutors;
    /**
     * A Handler built without a Looper binds to the thread that constructs the service, so every
     * task message is handled, and every map and queue change it triggers happens, on that one
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadEntry entry = (DownloadEntry) msg.obj;
            switch (msg.what) {
                case NOTIFY_COMPLETED:
                case NOTIFY_ERROR:
                    checkNext(entry);
                    break;
                // pauseDownload runs before checkNext removes the task, so it still finds the task
                // and sets its pause flag; only then is the slot freed.
                case NOTIFY_PAUSED:
                    pauseDownload(entry);
                    checkNext(entry);
                    break;
                // The file is deleted and the lengths are zeroed before checkNext frees the slot
                // and starts the next entry.
                case NOTIFY_CANCELLED:
                    cancelDownload(entry);
                    checkNext(entry);
                    break;
                default:
                    break;

            }
            // progress updates are only posted while the entry is still downloading
            boolean update = msg.what == NOTIFY_UPDATING
                    && entry.status != DownloadStatus.downloading;
            if (update) {
                return;
            }
            // Every message except a stale progress update is published, after the switch above
            // has run. Listeners therefore see a finished entry only after its slot has already
            // been handed on.
            mDataChanger.postStatus(entry);
        }
    };
    private DataChanger mDataChanger;
    private DBController mDBController;

    /**
     * Removes the finished entry from both collections and sets the cancel flag on its task, if
     * there is one. It then polls one waiting entry and passes it to addDownload, where the freed
     * slot normally lets it start. Example: the cap is 2, A and B are running and C is waiting. A
     * completes, so the map size drops to 1, C is polled, addDownload sees 1 < 2, and C starts.
     */
    private void checkNext(DownloadEntry checkedDownload) {
        DownloadTask task = mDownloadingTasks.remove(checkedDownload.id);
        mWaitingQueue.remove(checkedDownload);
        if (task != null) task.cancel();
        DownloadEntry nextDownload = mWaitingQueue.poll();
        if (nextDownload != null)
            addDownload(nextDownload);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is stored statically and handed to DownloadConfig before
        // intializeDownload reads the config.
        context = getApplicationContext();
        DownloadConfig.context = context;
        // A single-thread executor runs each submitted DownloadThread one at a time, in submission
        // order, whatever the task cap is.
        this.mExecutors = Executors.newSingleThreadExecutor();
        mDataChanger = DataChanger.getInstance();
        mDBController = DBController.getInstance();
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
     * 初始化当前下载项
     */
    private void intializeDownload() {
        // Entries left in downloading, connecting or waiting are marked paused. When recovery is
        // enabled they go back through addDownload, which applies the cap; otherwise the paused
        // status is only saved. Every queried entry, whatever its status, is registered with
        // DataChanger.
        ArrayList<DownloadEntry> downloadEntries = mDBController.queryAll();
        if (null != downloadEntries)
            for (DownloadEntry mDownloadEntry : downloadEntries) {
                if (mDownloadEntry.status == DownloadStatus.downloading
                        || mDownloadEntry.status == DownloadStatus.connecting
                        || mDownloadEntry.status == DownloadStatus.waiting) {
                    if (DownloadConfig.getConfig().isRecoverDownloadWhenStart()) {
                        mDownloadEntry.status = DownloadStatus.paused;
                        addDownload(mDownloadEntry);
                    } else {
                        mDownloadEntry.status= DownloadStatus.paused;
                        mDBController.newOrUpdate(mDownloadEntry);
                    }
                }
                mDataChanger.addToOperatedEntryMap(mDownloadEntry.id, mDownloadEntry);
            }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One intent may carry both a single entry and a list. Each is dispatched with the same
        // action code: doAction handles single-entry codes, and doAction_all handles list codes 7
        // and 8.
        if (intent != null) {
            DownloadEntry entry = (DownloadEntry) intent.getSerializableExtra("key_download_entry");
            int action = intent.getIntExtra("key_download_action", -1);
            doAction(action, entry);
        }
        if (intent != null) {
            List<DownloadEntry> entries = (List<DownloadEntry>) intent.getSerializableExtra("key_download_all_entry");
            int action = intent.getIntExtra("key_download_action", -1);
            if (entries != null && entries.size() > 0) {
                doAction_all(action, entries);
            }
        }
        // START_STICKY lets the system restart the service after it is killed and call this with a
        // null intent, which is why both blocks check for null.
        return Service.START_STICKY;
    }


    private void doAction_all(int action, List<DownloadEntry> entries) {
        switch (action) {
            case 7://开始所有下载项
                startAll(entries);
                break;
            case 8://取消所有下载项
                cancelAll(entries);
                break;
            default:
                break;
        }
    }

    /**
     * 公共下载方法的实现区
     */
    private void doAction(int action, DownloadEntry entry) {
        switch (action) {
            case 1:
                addDownload(entry);
                break;
            case 2:
                pauseDownload(entry);
                break;
            case 4:
                cancelDownload(entry);
                break;
            case 3:
                resumeDownload(entry);
                break;
            case 9:
                deleteDownload(entry);
                break;
            case 5:
                pauseAll();
                break;
            case 6:
                recoverAll();
                break;
        }
    }

    private void startAll(List<DownloadEntry> entries) {
        if (entries == null)
            return;
        for (DownloadEntry entry : entries) {
            addDownload(entry);
        }
    }

    private void cancelAll(List<DownloadEntry> entries) {
        if (entries == null) {
            return;
        }
        for (DownloadEntry entry : entries) {
            cancelDownload(entry);
        }
    }

    /**
     * Recoverable entries go through addDownload, so the cap and the waiting queue still apply to
     * them.
     */
    private void recoverAll() {
        ArrayList<DownloadEntry> mRecoverableEntries = mDataChanger.queryAllRecoverableEntries();
        if (mRecoverableEntries == null) return;
        for (DownloadEntry entry : mRecoverableEntries) {
            addDownload(entry);
        }
    }

    /**
     * Drains the waiting queue first, marking each entry paused and publishing it without saving
     * it to the database. It then sets the pause flag on each running task and clears the map,
     * which frees every slot before the threads report back. When a PAUSED message later arrives,
     * checkNext finds nothing to remove and an empty queue.
     */
    private void pauseAll() {
        while (mWaitingQueue.iterator().hasNext()) {
            DownloadEntry mDownloadEntry = mWaitingQueue.poll();
            mDownloadEntry.status = DownloadStatus.paused;
            mDataChanger.postStatus(mDownloadEntry);
        }

        for (Map.Entry<String, DownloadTask> runningEntry : mDownloadingTasks.entrySet()) {
            DownloadTask task = runningEntry.getValue();
            task.pause();
        }

        mDownloadingTasks.clear();
    }

    /***
     * 开始下载逻辑
     *
     * @param entry 下载实体对象
     */
    private void addDownload(DownloadEntry entry) {
        // A completed entry is only republished, never restarted.
        if (entry.status == DownloadStatus.completed) {
            mDataChanger.postStatus(entry);
            return;
        }
        //检查下载队列是否超过最大阈值
        boolean isOverMax = mDownloadingTasks.size()
                >= DownloadConfig.getConfig().getMaxDownloadTasks();
        // Below the cap the entry starts at once, and startDownload itself ignores an id that is
        // already running.
        if (!isOverMax) {
            Log.d("yl", DownloadService.this.getClass().getName() + "--------------开始进行一个下载: " + entry.packName + " " + entry.id);
            startDownload(entry);
        } else {// over max count
            // At the cap, an entry that equals one already running is left alone.
            for (DownloadTask task : mDownloadingTasks.values()) {
                if (task.getEntry().equals(entry)) {
                    Log.d("yl", DownloadService.this.getClass().getName() + "--------------已经包含该信息了: " + entry.packName);
                    return;
                }
            }
            boolean hasContainsInList = mWaitingQueue.contains(entry);
            // An entry already queued keeps its place, and its waiting status is saved and
            // published only if it has changed. A new entry is appended to the tail.
            if (hasContainsInList) {
                if (entry.status != DownloadStatus.waiting) {
                    entry.status = DownloadStatus.waiting;
                    DBController.getInstance().newOrUpdate(entry);
                    mDataChanger.postStatus(entry);
                }
            } else {
                Log.d("yl", DownloadService.this.getClass().getName() + "--------------添加一个下载到等待队列中: " + entry.packName);
                mWaitingQueue.offer(entry);
                entry.status = DownloadStatus.waiting;
                DBController.getInstance().newOrUpdate(entry);
                mDataChanger.postStatus(entry);
            }
        }
    }

    /**
     * 暂停下载
     */
    private void pauseDownload(DownloadEntry entry) {
        // A running task only gets its pause flag here, and its status arrives later through a
        // PAUSED message. A completed entry stays completed and is republished. Any other entry is
        // marked paused, saved and published.
        DownloadTask requestTask = mDownloadingTasks.get(entry.id);
        if (requestTask != null) {
            requestTask.pause();
        } else if (entry.status == DownloadStatus.completed) {
            entry.status = DownloadStatus.completed;
            mDataChanger.postStatus(entry);
        } else {
            entry.status = DownloadStatus.paused;
            DBController.getInstance().newOrUpdate(entry);
            mDataChanger.postStatus(entry);
        }
    }

    /**
     * 恢复下载
     */
    private void resumeDownload(DownloadEntry entry) {
        // Resuming takes the same path as a fresh start, so a resumed entry can end up waiting if
        // the cap is reached.
        addDownload(entry);
    }

    /**
     * 取消下载
     */
    private void cancelDownload(DownloadEntry entry) {
        // delete the specified local file
        deleteDownloadFile(entry.id);
        // A running task gets its cancel flag and its own entry is marked cancelled. Otherwise the
        // entry is dropped from the waiting queue, if present.
        DownloadTask requestTask = mDownloadingTasks.get(entry.id);
        if (requestTask != null) {
            requestTask.cancel();
            if (requestTask.getEntry() != null)
                requestTask.getEntry().status = DownloadStatus.cancelled;
        } else {
            mWaitingQueue.remove(entry);
        }
        // Zeroing both lengths means a later start begins with no recorded progress. The cancelled
        // status is published and then removed from DataChanger.
        entry.status = DownloadStatus.cancelled;
        entry.currentLength = 0;
        entry.totalLength = 0;
        mDataChanger.postStatus(entry);
        mDataChanger.removeStatus(entry);
    }

    /**
     * 删除下载
     */
    private void deleteDownload(DownloadEntry entry) {
        // remove request first
        DownloadTask requestTask = mDownloadingTasks.get(entry.id);
        // Unlike cancel, deletion ends with DataChanger.deleteDownloadEntry rather than a
        // published cancelled status.
        if (requestTask != null)
            requestTask.cancel();
        else
            mWaitingQueue.remove(entry);

        // delete the specified local file
        deleteDownloadFile(entry.id);
        DataChanger.getInstance().deleteDownloadEntry(entry.id);
    }

    /**
     * Synchronized, and returns early for a null entry or an id that is already running. The task
     * is started before it is put into the map.
     */
    private synchronized void startDownload(DownloadEntry entry) {
        if (mDownloadingTasks == null || entry == null || mDownloadingTasks.containsKey(entry.id)) {
            return;
        }
        DownloadTask requestTask = new DownloadTask(entry, mHandler, mExecutors, context, mDataChanger.getPhrikeListener());
        if (requestTask != null) {
            requestTask.start();
            mDownloadingTasks.put(entry.id, requestTask);
        }
    }

    /**
     * A null or missing file is a no-op, and the result of delete is ignored.
     */
    private void deleteDownloadFile(String id) {
        File file = DownloadConfig.getConfig().getDownloadFile(id);
        if ((file != null) && (file.exists()))
            file.delete();
    }
}
