/*
 * Loads and refreshes file lists for the single-category screen, running the work as TaskUtils
 * subscriptions. requestSingleFiles turns raw paths into sorted FileBeans and reports them along
 * with an optional selected index. requestRescanDir rebuilds a device record with SdcardUtils
 * while a loading dialog stays up for at least one second. The view is held weakly, and results
 * are skipped when it is gone.
 */
package com.dalsaria.yggdrasill.filemanager.singlefilelist;

import android.support.annotation.Nullable;

import com.dalsaria.yggdrasill.base.base.presenter.BaseYggdrasillPresenter;
import com.dalsaria.yggdrasill.base.util.TaskUtils;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Package : com.dalsaria.yggdrasill.filemanager.singlefilelist
 */

public class YggdrasillSingleFileListPresetner extends BaseYggdrasillPresenter implements YggdrasillSingleFileListContract.FileListPresenter {

    /**
     * Weak, so a running task does not keep a finished activity reachable.
     */
    private WeakReference<YggdrasillSingleFileListContract.SingleFileListView> viewer;

    public YggdrasillSingleFileListPresetner(YggdrasillSingleFileListContract.SingleFileListView viewer) {
        this.viewer = new WeakReference<>(viewer);
    }

    /**
     * Stops loads from overlapping: a request that arrives while one is running is dropped, not
     * queued. It is cleared on both success and error.
     */
    private boolean isLoadingFile;

    @SuppressWarnings("unchecked")
    public void  requestSingleFiles(final List<String> files, final @Nullable String selectFileName) {
        if (isLoadingFile || files == null) {
            return;
        }
        isLoadingFile = true;

        TaskUtils.addSubscription(null, new TaskUtils.OnExecuteCallback() {
            @Override
            public void onRun(TaskUtils.Subscriber subscriber) {
                // The TreeSet sorts by FileBean's natural ordering and keeps only one of any beans
                // that compare equal.
                Set<FileBean> fileBeanTreeSet = new TreeSet<FileBean>();
                List<FileBean> datas = new ArrayList<FileBean>();
                for (String s : files) {
                    FileBean fileBean = new FileBean();
                    fileBean.path = s;
                    fileBean.setFileType(viewer.get().context(), FileUtils.getFileType(s));
                    fileBean.fileName = FileUtils.getFileName(s);
                    fileBeanTreeSet.add(fileBean);
                }
                datas.addAll(fileBeanTreeSet);
                subscriber.onNext(datas);
            }

            @Override
            public void onNext(Object o) {
                notifyFilesLoaded((List<FileBean>) o);
            }

            @Override
            public void onError(Throwable e) {
                isLoadingFile = false;
            }

            private void notifyFilesLoaded(List<FileBean> datas) {
                isLoadingFile = false;
                //查看是否需要选中某项
                int selectedItem = -1;
                for (int i = 0; i < datas.size(); i++) {
                    // The first match wins. A null selectFileName never matches, so the index
                    // stays -1.
                    if (datas.get(i).fileName.equals(selectFileName)) {
                        selectedItem = i;
                        break;
                    }
                }
                // The loading flag is reset before this check, so a closed screen cannot leave it
                // stuck at true.
                if (viewer.get() == null) {
                    return;
                }
                viewer.get().onRequestSingleFiles(datas,selectedItem);
            }
        });
    }

    /**
     * Start time of the latest rescan, used to pad the scan's duration; each call overwrites it.
     */
    public long lasScanTime;



    public void requestRescanDir(final String usbBeanPath) {
        viewer.get().showLoadingDialog("正在刷新...");
        lasScanTime = System.currentTimeMillis();
        TaskUtils.addSubscription(null, new TaskUtils.OnExecuteCallback() {
            @Override
            public void onRun(TaskUtils.Subscriber subscriber) {
                // With no path the task delivers nothing, so only completion or an error closes
                // the dialog.
                if (usbBeanPath == null) {
                    return;
                }
                UsbBean usbBean = SdcardUtils.getSDCardInfo(usbBeanPath, true);
                if (!subscriber.isUnsubscribed()) {
                    // keep the loading dialog visible for at least one second
                    long offsetTime = System.currentTimeMillis() - lasScanTime;
                    // For example, a scan that finishes 300 ms after the start sleeps another 700
                    // ms; scans taking a second or longer are not delayed.
                    if (offsetTime > 0 && offsetTime < 1000) {
                        try {
                            Thread.sleep(1000 - offsetTime);
                        } catch (InterruptedException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    subscriber.onNext(usbBean);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (viewer.get() != null) {
                    viewer.get().cancelLoadingDialog();
                }
            }

            @Override
            public void onNext(Object o) {
                notifyRescanned((UsbBean) o);
            }

            @Override
            public void onError(Throwable e) {
                if (viewer.get() != null) {
                    viewer.get().cancelLoadingDialog();
                }
            }

            private void notifyRescanned(UsbBean usbBean) {
                YggdrasillSingleFileListContract.SingleFileListView viewLocal = viewer.get();
                if (viewLocal == null){
                    return;
                }
                // A null device record is not passed on, so the screen keeps its current data.
                if (usbBean == null){
                    return;
                }
                viewLocal.onRequestRescanDir(usbBean);
            }
        });
    }
}
