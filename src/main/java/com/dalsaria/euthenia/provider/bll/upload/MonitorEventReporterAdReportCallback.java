/*
 * Receives the outcome of an AdReport request through ResponseCallback and keeps the
 * MonitorEventReporter and MonitorCacheModel it was built with; neither the success nor the
 * failure handler uses them.
 */
package com.dalsaria.euthenia.provider.bll.upload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.provider.data.local.model.MonitorCacheModel;
import com.dalsaria.euthenia.provider.network.request.ResponseCallback;
import com.dalsaria.euthenia.provider.response.AdReport;

class MonitorEventReporterAdReportCallback implements ResponseCallback<AdReport> {

    final MonitorEventReporter reporter;
    final MonitorCacheModel model;

    /**
     * Both references are stored as given, without null checks, and are final, so they stay fixed
     * for the callback's lifetime.
     */
    MonitorEventReporterAdReportCallback(MonitorEventReporter reporter, MonitorCacheModel model) {
        this.reporter = reporter;
        this.model = model;
    }

    @Override
    public void onSuccess(@NonNull AdReport response) throws Throwable {
    }

    @Override
    public void onFailure(int errorCode, String errorMessage, @Nullable Throwable e) throws Throwable {

    }
}
