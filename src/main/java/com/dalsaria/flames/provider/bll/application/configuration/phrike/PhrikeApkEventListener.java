/*
 * Turns download callbacks into EventBus posts and statistics reports. The start, complete and
 * update callbacks post a PhrikeApkDownloadEvent for subscribers. The error, no-space and two
 * exception callbacks only send a DOWN_ERROR report, while connect and trace do nothing.
 * ProviderApplication registers an instance with the DownloadManager at startup.
 */
package com.dalsaria.flames.provider.bll.application.configuration.phrike;

import com.dalsaria.flames.phrike.contract.PhrikeListener;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;
import com.dalsaria.flames.provider.dal.util.LogUtils;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.flames.ui.base.statistics.StatisticsTools;
import com.dalsaria.flames.ui.base.statistics.StatisticsType;

import java.io.IOException;

public class PhrikeApkEventListener implements PhrikeListener {

    private static final String TAG = PhrikeApkEventListener.class.getSimpleName();

    @Override
    public void onPhrikeStart(DownloadEntry entry) {
        if (entry == null) {
            return;
        }
        EventBus.get().post(new PhrikeApkDownloadEvent(PhrikeApkDownloadEvent.EVENT_TYPE_START, entry));
        // Only a download with progress below 1, such as 0, sends a DOWN_START report. One at
        // progress 40 still posts the start event but reports nothing.
        if (entry.progress < 1) {
            StatisticsTools.getInstance().reportProgressLog(entry, "down start", "", StatisticsType.DOWN_START);
        }
    }

    @Override
    public void onPhrikeConnect(DownloadEntry entry) {

    }

    @Override
    public void onPhrikeComplete(DownloadEntry entry) {
        LogUtils.d(TAG, "onPhrikeComplete = " + entry.toString());
        // Subscribers hear of completion only when a file path is set; with an empty or null path
        // nothing is posted.
        if (!TextUtil.isEmpty(entry.filePath)) {
            EventBus.get().post(new PhrikeApkDownloadEvent(PhrikeApkDownloadEvent.EVENT_TYPE_COMPLETE, entry));
        }
    }

    @Override
    public void onPhrikeError(DownloadEntry entry) {
        StatisticsTools.getInstance().reportProgressLog(entry, "onPhrikeError", "onPhrikeError", StatisticsType.DOWN_ERROR);
    }

    @Override
    public void onPhrikeUpdate(DownloadEntry entry) {
        // Logged before the null check; string concatenation turns a null entry into "null" here.
        LogUtils.d(TAG, "onPhrikeUpdate = " + entry);
        if (entry == null) {
            return;
        }
        // Every non-null update is posted; the completed status below adds a success report on
        // top.
        EventBus.get().post(new PhrikeApkDownloadEvent(PhrikeApkDownloadEvent.EVENT_TYPE_UPDATE, entry));
        if (entry.status == DownloadStatus.completed) {
            StatisticsTools.getInstance().reportProgressLog(entry, "down succeed", "", StatisticsType.DOWN_SUCCEED);
        }
    }

    @Override
    public void onPhrikeNoSpace(DownloadEntry entry) {
        StatisticsTools.getInstance().reportProgressLog(entry, "down error no space", "down error no space", StatisticsType.DOWN_ERROR);

    }

    @Override
    public void onPhrikeIOException(DownloadEntry entry, IOException e) {
        // The exception message fills both text fields and may be null.
        StatisticsTools.getInstance().reportProgressLog(entry, e.getMessage(), e.getMessage(), StatisticsType.DOWN_ERROR);

    }

    @Override
    public void onPhrikeException(DownloadEntry entry, Exception e) {
        StatisticsTools.getInstance().reportProgressLog(entry, e.getMessage(), e.getMessage(), StatisticsType.DOWN_ERROR);

    }

    @Override
    public void onPhrikeTrace(DownloadEntry entry, String message) {
    }
}
