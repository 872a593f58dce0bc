/*
 * Callback contract for reporting progress and failures of a DownloadEntry.
 * DownloadManager.register hands the implementation to DataChanger and forwards each DataWatcher
 * notification to onPhrikeUpdate.
 */
package com.dalsaria.flames.phrike.contract;

import com.dalsaria.flames.phrike.entity.DownloadEntry;

import java.io.IOException;

public interface PhrikeListener {

    void onPhrikeStart(DownloadEntry downloadEntry);

    void onPhrikeConnect(DownloadEntry downloadEntry);

    void onPhrikeUpdate(DownloadEntry downloadEntry);

    void onPhrikeComplete(DownloadEntry downloadEntry);

    void onPhrikeError(DownloadEntry downloadEntry);

    void onPhrikeNoSpace(DownloadEntry downloadEntry);

    void onPhrikeTrace(DownloadEntry downloadEntry,String msg);

    void onPhrikeException(DownloadEntry downloadEntry,Exception e);

    void onPhrikeIOException(DownloadEntry downloadEntry,IOException e);
}
