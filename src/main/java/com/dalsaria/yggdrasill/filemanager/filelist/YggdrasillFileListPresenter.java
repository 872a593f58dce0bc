/*
 * Loads a folder's entries and rescans a drive on background tasks through TaskUtils, passing
 * results to a list view it holds only weakly. A listing turns each existing file into a FileBean,
 * orders the beans through a TreeSet and reports the index of a requested name. A rescan shows a
 * loading dialog, reads the drive through SdcardUtils and stretches itself to about one second. It
 * then hands the new UsbBean back, and completion or an error closes the dialog.
 */
package com.dalsaria.yggdrasill.filemanager.filelist;

import android.util.Log;

import com.dalsaria.yggdrasill.base.base.presenter.BaseYggdrasillPresenter;
import com.dalsaria.yggdrasill.base.util.TaskUtils;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class YggdrasillFileListPresenter extends BaseYggdrasillPresenter implements YggdrasillFileListContract.FileListPresenter {

    public static final String TAG = YggdrasillFileListPresenter.class.getSimpleName();
    /**
     * A weak reference lets the activity be collected while a task is pending, so callbacks read
     * it again and skip their work when it is null.
     */
    private WeakReference<YggdrasillFileListContract.FileListView> viewer;
    /**
     * True from the start of a listing until onNext or onError; calls made meanwhile are dropped,
     * along with their selection name.
     */
    private boolean isLoadingFile;


    public YggdrasillFileListPresenter(YggdrasillFileListContract.FileListView viewer) {
        this.viewer = new WeakReference<>(viewer);
    }

    public void requestDirFiles(String dirPath, String oldName) {
        if (isLoadingFile) {
            return;
        }
        isLoadingFile = true;
        TaskUtils.addSubscription(null, new TaskUtils.OnExecuteCallback<List<FileBean>>() {
            @Override
            public void onRun(TaskUtils.Subscriber<List<FileBean>> subscriber) {
                List<FileBean> arr = new ArrayList<>();
                // The TreeSet orders the beans by FileBean's natural ordering and drops any that
                // compare equal; the list built from it keeps that order.
                Set<FileBean> localSet = new TreeSet<>();
                // listFiles returns null when the path is not a readable folder, which yields an
                // empty list rather than an error.
                File[] list = new File(dirPath).listFiles();
                YggdrasillFileListContract.FileListView view = viewer.get();
                if (list != null && view != null) {
                    for (File file : list) {
                        if (file.exists()) {
                            FileBean fileBean = new FileBean();
                            fileBean.path = file.getAbsolutePath();
                            fileBean.fileName = FileUtils.getFileName(fileBean.path);
                            // Runs on the task's thread and needs the view's context to build each
                            // bean.
                            fileBean.setFileType(view.context(), FileUtils.getFileType(file));
                            localSet.add(fileBean);
                        }
                    }
                }
                arr.addAll(localSet);
                subscriber.onNext(arr);
            }

            @Override
            public void onNext(List<FileBean> fileBeans) {
                // Cleared before the view check, so a listing that finishes after the activity is
                // gone still lets later requests through.
                isLoadingFile = false;
                if (viewer.get() == null) {
                    return;
                }
                //获取选择项的position
                int selectPosition = -1;
                for (int i = 0; i < fileBeans.size(); i++) {
                    if (fileBeans.get(i).fileName.equals(oldName)) {
                        selectPosition = i;
                        break;
                    }
                }

                viewer.get().onRequestDirFiles(fileBeans, selectPosition);
                Log.d(TAG, "next:" + fileBeans.size());
            }

            @Override
            public void onError(Throwable throwable) {
                // Resetting here keeps one failed listing from blocking all later ones.
                isLoadingFile = false;
                Log.d(TAG, "throwable:", throwable);
            }
        });
    }

    /**
     * Start time of the latest rescan, read on the task thread to pad the run.
     */
    private long lasScanTime;

    /**
     * 刷新当前文件夹
     *
     * @param usbPath usb根目录path
     */
    public void requestRescanDir(String usbPath) {
        viewer.get().showLoadingDialog("正在刷新...");
        lasScanTime = System.currentTimeMillis();
        TaskUtils.addSubscription(null, new TaskUtils.OnExecuteCallback<UsbBean>() {
            @Override
            public void onRun(TaskUtils.Subscriber<UsbBean> subscriber) {
                // With no root path nothing is delivered, so no new UsbBean reaches the view.
                if (usbPath == null) {
                    return;
                }
                UsbBean sdCardInfo = SdcardUtils.getSDCardInfo(usbPath, true);
                // A cancelled task stops here and skips both the padding sleep and the delivery.
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                //刷新时间大于0且小于1秒，补齐时间
                long lastTime = System.currentTimeMillis() - lasScanTime;
                // Keeps the loading dialog up for about a second: a scan that took 300 ms sleeps
                // 700 ms more, while one over 1000 ms, or an elapsed time of 0 or less, does not
                // wait.
                if (lastTime > 0 && lastTime < 1000) {
                    try {
                        Thread.sleep(1000 - lastTime);
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                subscriber.onNext(sdCardInfo);
            }

            @Override
            public void onNext(UsbBean sdCardInfo) {
                // A null scan result is not passed on, so the view's UsbBean stays as it was.
                if (viewer.get() != null && sdCardInfo != null) {
                    viewer.get().onRequestRescanDir(sdCardInfo);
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
            public void onError(Throwable throwable) {
                // Errors only close the dialog; the view gets no failure callback.
                if (viewer.get() != null) {
                    viewer.get().cancelLoadingDialog();
                }
            }
        });
    }
}
