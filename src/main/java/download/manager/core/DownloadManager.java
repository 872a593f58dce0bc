/*
 * Front of the self-update downloader: starts downloads through com.dalsaria.downloader's
 * DownloadService (key_download_action 1 enqueue, 5 pause all), registers the TaskListener and
 * the watchers, and tells where a URL's file lies.
 */
package download.manager.core;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.downloader.core.DownloadService;
import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;

import download.lib.base.DownloadConfig;
import download.lib.base.DownloadContext;
import download.lib.base.manager.Downloader;
import download.lib.base.manager.TaskListener;
import download.lib.base.store.DownloadEntryStore;
import download.manager.core.watcher.DownloadWatcher;

public class DownloadManager {

    private static DownloadManager instance;

    private final Context context;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void register(TaskListener listener) {
        Downloader.getInstance().setTaskListener(listener);
    }

    public void download(DownloadEntry entry) {
        DownloadEntryStore store = DownloadEntryStore.getInstance(context);
        DownloadEntry saved = store.findEntry(entry.id);
        if (saved != null && saved.status == DownloadStatus.completed) {
            // 已完成的旧记录：从头重新下载
            saved.status = DownloadStatus.idle;
            saved.currentLength = 0;
            saved.totalLength = 0;
            saved.progress = 0;
            saved.trytimes = 0;
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_entry", entry);
        intent.putExtra("key_download_action", 1);
        context.startService(intent);
    }

    public void stopAll() {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_action", 5);
        context.startService(intent);
    }

    public void addWatcher(DownloadWatcher watcher) {
        DownloadEntryStore.getInstance(context).addObserver(watcher);
    }

    public void removeWatcher(DownloadWatcher watcher) {
        DownloadEntryStore.getInstance(context).deleteObserver(watcher);
    }

    public DownloadContext getFileResolver() {
        return DownloadConfig.get(context).getDownloadContext();
    }
}
