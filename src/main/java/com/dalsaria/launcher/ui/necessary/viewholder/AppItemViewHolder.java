/*
 * Displays one downloadable app as a FitRecommendItemView item and keeps its label and progress in
 * step with the downloader. Each holder registers one DataWatcher with DownloadManager at
 * construction. Each update is matched against the view model at the holder's current position by
 * package name and id, written into that AppVm by applyDownloadState, and redrawn through
 * setGeneralItem. Clicks build a DownloadEntry and pass it to DownloadFileLocator.start, whose
 * callback either queues the entry in DownloadManager or marks the item completed. bindItem must
 * run before any redraw, since it is what sets recommendItemView.
 */
package com.dalsaria.launcher.ui.necessary.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitRecommendItemView;
import com.dalsaria.launcher.dal.http.pojo.AppDemoBean;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.necessary.adapter.AppAdapter;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.DownloadFileLocator;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;
import com.wangjie.seizerecyclerview.SeizePosition;

public class AppItemViewHolder extends BaseViewHolder implements FitRecommendItemView.OnItemActionListener {
    FitRecommendItemView recommendItemView;
    /**
     * Time of the last entry this holder queued in DownloadManager, used to drop repeated start
     * actions that arrive within 500 ms of it.
     */
    private long lastAddTime = 0;

    private AppAdapter adapter;

    /**
     * Registered with DownloadManager and also posted on OperationAppEvent, so other listeners
     * receive the same watcher object this holder uses.
     */
    private DataWatcher dataWatcher;

    public AppItemViewHolder(ViewGroup parent, final AppAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_app_view, null));
        this.adapter = adapter;
        dataWatcher = new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry downloadEntry) {
                // The view model is looked up from the holder's current position on every update,
                // so the watcher checks against whichever item the holder is bound to now, not the
                // one it was created for.
                AppVm appVm = adapter.getList().get(getSeizePosition().getSubSourcePosition());
                if (downloadEntry == null) {
                    return;
                }
                if (!TextUtils.equals(downloadEntry.packName, appVm.getModel().packname)) {
                    return;
                }
                // When the model has no id, its package name is used as the id, matching how
                // onItemClick builds the entry; an update for the same package with a different id
                // is ignored.
                if (!TextUtils.equals(downloadEntry.id, appVm.getModel().id == null ? appVm.getModel().packname : appVm.getModel().id)) {
                    return;
                }
                Log.i("xxxxxxxzzzzzzzz", downloadEntry.status.toString() + "------");
                switch (downloadEntry.status) {
                    case downloading:
                        applyDownloadState(appVm, DownloadStatus.downloading, (int) downloadEntry.progress);
                        break;
                    case completed:
                        applyDownloadState(appVm, DownloadStatus.completed, 100);
                        // A finished download goes back through startDownload, the same path a
                        // click takes, and the entry is posted so other listeners learn of it.
                        startDownload(appVm, downloadEntry);
                        OperationAppEvent.post(downloadEntry);
                        break;
                    // For pauseding, applyDownloadState only records the status and leaves the
                    // title unchanged.
                    case pauseding:
                        applyDownloadState(appVm, DownloadStatus.pauseding, (int) downloadEntry.progress);
                        break;
                    case paused:
                        applyDownloadState(appVm, DownloadStatus.paused, (int) downloadEntry.progress);
                        break;
                    case waiting:
                        applyDownloadState(appVm, DownloadStatus.waiting, (int) downloadEntry.progress);
                        break;
                    default:
                        break;
                }
                // The redraw runs after every update that passes the filters, including statuses
                // the switch skips.
                refreshItem(appVm.downloadStatus, appVm);
            }
        };
        DownloadManager.getInstance(parent.getContext()).addObserver(dataWatcher);
        OperationAppEvent.post(dataWatcher);
    }


    @Override
    public void bindItem(BaseViewHolder viewHolder, SeizePosition seizePosition) {

        // Holders are reused, so both margins are set on every bind: position 0 gets a left margin
        // of 104 and the last position a right margin of 40, and a list of one item gets both.
        FitRecommendItemView parent = (FitRecommendItemView) viewHolder.itemView;
        if (seizePosition.getSubSourcePosition() == 0) {
            parent.setGonMarginLeft(104);
        } else {
            parent.setGonMarginLeft(0);
        }
        if (seizePosition.getSubSourcePosition() == adapter.getItemCount() - 1) {
            parent.setGonMarginRight(40);
        } else {
            parent.setGonMarginRight(0);
        }

        // Kept in a field because refreshItem and the install callback redraw outside of bind.
        recommendItemView = (FitRecommendItemView) viewHolder.itemView;
        AppVm appVm = adapter.getList().get(seizePosition.getSubSourcePosition());
        recommendItemView.setOnFitGeneralItemViewListener(this);
        recommendItemView.setGeneralItem(appVm);
    }


    @Override
    public void onItemClick(View view) {
        // The entry starts at progress 0 and uses the package name as id when the model's id is
        // null, the same key notifyUpdate compares against.
        final AppVm appVm = adapter.getItem(getSeizePosition().getSubSourcePosition());

        final AppDemoBean appDemoBean = appVm.getModel();

        final DownloadEntry downloadEntry = new DownloadEntry(appDemoBean.id == null ? appDemoBean.packname : appDemoBean.id, appDemoBean.downurl, appVm.title, appDemoBean.appico, appDemoBean.packname, appVm.md5v, 0, appDemoBean.reurl, appDemoBean.reurl2);
        startDownload(appVm, downloadEntry);
        OperationAppEvent.post(appDemoBean);
    }


    @Override
    public void onItemMenu(View view) {

    }

    /**
     * Redraws by handing the already updated view model to setGeneralItem again.
     */
    private void refreshItem(final DownloadStatus status, final AppVm appVm) {
        recommendItemView.setGeneralItem(appVm);
    }

    private void startDownload(final AppVm appVm, final DownloadEntry downloadEntry) {
        DownloadFileLocator.getInstance().start(
                itemView.getContext(),
                downloadEntry,
                new DownloadFileLocator.Callback() {
                    @Override
                    public void onAction(Action_downloadButton_onclick_do action) {
                        switch (action) {
                            case Action_downloadButton_onclick_doStart:
                                // Start actions within 500 ms of the last accepted one are
                                // dropped: after an add at 1000 ms, a start at 1300 ms is skipped
                                // and one at 1501 ms is queued; a gap of exactly 500 ms is also
                                // skipped.
                                if (System.currentTimeMillis() - lastAddTime > 500) {
                                    Log.e("downloader", "AppViewHolder-adding:" + downloadEntry.toString());
                                    lastAddTime = System.currentTimeMillis();
                                    DownloadManager.getInstance(itemView.getContext()).add(downloadEntry);
                                }
                                break;
                            case Action_downloadButton_onclick_doInstall:
                                // Marks the item completed and redraws it; the 0 progress is not
                                // stored for that status.
                                applyDownloadState(appVm, DownloadStatus.completed, 0);
                                recommendItemView.setGeneralItem(appVm);
                                break;
                            default:
                                break;
                        }
                    }
                },
                true
        );
    }

    /**
     * Records the status in the view model and swaps the model's title for a fixed status label.
     * completed restores the app's own title from appVm.title, and progress is stored only while
     * downloading. Any other status, such as pauseding, changes only downloadStatus.
     */
    private void applyDownloadState(AppVm appVm, DownloadStatus status, int progress) {
        appVm.downloadStatus = status;
        switch (status) {
            case waiting:
                appVm.getModel().apptitle = "请稍等...";
                break;
            case downloading:
                appVm.getModel().apptitle = "正在下载";
                appVm.progress = progress;
                break;
            case completed:
                appVm.getModel().apptitle = appVm.title;
                break;
            case paused:
                appVm.getModel().apptitle = "已暂停";
                break;
            default:
                break;
        }
    }
}
