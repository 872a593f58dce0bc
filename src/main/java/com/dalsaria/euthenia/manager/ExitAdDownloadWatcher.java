package com.dalsaria.euthenia.manager;

import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalsaria.euthenia.provider.dal.net.model.AdInfo2;
import com.dalsaria.euthenia.provider.data.db.dao.record.DownloadRecord;
import com.dalsaria.euthenia.receiver.ApkInstaller;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;

/**
 * Follows the download of the app an exit ad offers: records its progress and installs it when
 * it is complete.
 */
public class ExitAdDownloadWatcher extends DataWatcher {

    private static final int ACTION_DOWNLOAD = 2;

    private final long adId;
    private final AdInfo2 adInfo;
    private final DownloadRecord record;

    public ExitAdDownloadWatcher(long adId, AdInfo2 adInfo, DownloadRecord record) {
        this.adId = adId;
        this.adInfo = adInfo;
        this.record = record;
    }

    public static void register(ExitAdDownloadWatcher watcher) {
        DownloadManager.getInstance(DalsariaAdManager.getInstance().getApplicationContext()).addObserver(watcher);
    }

    /**
     * Whether an exit ad may download or open its app.
     */
    public static boolean isExitAdEnabled() {
        return true;
    }

    @Override
    public void notifyUpdate(DownloadEntry entry) {
        if (entry == null || !String.valueOf(adId).equals(entry.id)) {
            return;
        }
        if (entry.status == DownloadStatus.completed) {
            record.saveAction(adId, ACTION_DOWNLOAD, 100);
            ApkInstaller.getInstance().install(entry.filePath, entry.packName);
        }
    }
}
