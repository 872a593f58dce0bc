/*
 * Runs the two device queries for the list screen through TaskUtils and reports back to a weakly
 * held viewer. requestLocalUsb assembles the starting set of storage paths, merging discovered SD
 * paths into the static set in FileManagerUsbReceiver, and hands the result to the viewer once.
 * requestScanUsbInfo compares a new path set against the viewer's current beans. It emits each
 * vanished bean flagged as missing and each newly built bean, with a loading dialog shown from the
 * start until completion or error.
 */
package com.dalsaria.yggdrasill.filemanager.usblist;

import android.support.annotation.NonNull;

import com.dalsaria.yggdrasill.base.base.presenter.BaseYggdrasillPresenter;
import com.dalsaria.yggdrasill.base.util.TaskUtils;
import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.usblist.helper.FileManagerUsbReceiver;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

public class YggdrasillFileManagerPresenter extends BaseYggdrasillPresenter implements YggdrasillFileManagerContract.IFileManagerPresenter {
    /**
     * A weak reference does not keep the viewer alive while a task is pending; the result
     * callbacks check it for null before use.
     */
    private WeakReference<YggdrasillFileManagerContract.IFileManagerViewer> viewer;
    /**
     * True from the start of a scan until onCompleted or onError.
     */
    private boolean isScanning;

    public YggdrasillFileManagerPresenter(YggdrasillFileManagerContract.IFileManagerViewer viewer) {
        this.viewer = new WeakReference<>(viewer);
    }

    @Override
    public void requestScanUsbInfo(HashSet<String> usbPaths, @NonNull List<UsbBean> oldUsbs) {
        viewer.get().showLoadingDialog("扫描中...");
        isScanning = true;
        TaskUtils.addSubscription(null, new TaskUtils.OnExecuteCallback<Object>() {

            @Override
            public void onError(Throwable e) {
                isScanning = false;
                YggdrasillFileManagerContract.IFileManagerViewer v = viewer.get();
                if (v != null) {
                    v.cancelLoadingDialog();
                }
            }

            @Override
            public void onRun(TaskUtils.Subscriber<Object> s) {
                String localSDCardPath = SdcardUtils.getLocalSDCardPath();
                //去除不存在的设备
                for (UsbBean item : oldUsbs) {
                    if (usbPaths.contains(item.path)) {
                        continue;
                    }
                    if (item.path == null || item.path.equals(localSDCardPath)) {
                        continue;
                    }
                    // The flag is set on the viewer's own object, which is what lets the viewer
                    // locate it by identity.
                    item.isExsit = false;
                    s.onNext(item);
                }
                //添加新的设备
                for (String targetPath : usbPaths) {
                    boolean exist = false;
                    for (UsbBean it : oldUsbs) {
                        if (targetPath.equals(it.path)) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        UsbBean usbBean = YggdrasillFileManagerSettingsConfig.getInstance().getUsbBean(targetPath);
                        if (usbBean == null) {
                            usbBean = SdcardUtils.getSDCardInfo(targetPath, false);
                        }
                        if (usbBean == null) {
                            continue;
                        }
                        // Stored in the settings config, where getUsbBean is consulted first on
                        // later scans.
                        YggdrasillFileManagerSettingsConfig.getInstance().addUsbBean(usbBean);
                        s.onNext(usbBean);
                    }
                }
            }

            @Override
            public void onNext(Object obj) {
                // Every emitted item is a UsbBean, so the cast holds; null beans and a released
                // viewer are dropped in notifyScanResult.
                notifyScanResult((UsbBean) obj);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                YggdrasillFileManagerContract.IFileManagerViewer v = viewer.get();
                if (v != null) {
                    v.cancelLoadingDialog();
                }
                // The dialog is closed whether the scan completes or fails.
                isScanning = false;
            }

            public void notifyScanResult(UsbBean usbBean) {
                if (viewer == null || viewer.get() == null || usbBean == null) {
                    return;
                }
                viewer.get().onRequestScanUsbInfo(usbBean);
            }
        });

    }


    @Override
    public void requestLocalUsb() {
        TaskUtils.addSubscription(null, new TaskUtils.OnExecuteCallback<HashSet<String>>() {

            // Failures are dropped: the viewer gets no list and no callback.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onRun(TaskUtils.Subscriber<HashSet<String>> s) {
                HashSet<String> usbList = new HashSet<>();
                String localSDCardPath = SdcardUtils.getLocalSDCardPath();
                // The local SD card path is included only when the config enables a local device
                // and the path is known.
                if (YggdrasillFileManagerSettingsConfig.getInstance().isHasLocalUsb() && localSDCardPath != null) {
                    usbList.add(localSDCardPath);
                }
                //扫描SD卡的盘目录
                if (!YggdrasillFileManagerSettingsConfig.getInstance().isHasLocalUsbOnly()) {
                    HashSet<String> sdPaths = SdcardUtils.getAllSDPath(viewer.get().context());
                    if (!YggdrasillFileManagerSettingsConfig.getInstance().isHasLocalUsb()) {
                        sdPaths.remove(localSDCardPath);
                    }
                    FileManagerUsbReceiver.usbList.addAll(sdPaths);
                }
                // The static set is added in either case, so paths it already holds appear even in
                // local-only mode.
                usbList.addAll(FileManagerUsbReceiver.usbList);
                s.onNext(usbList);
            }

            @Override
            public void onNext(HashSet<String> obj) {
                notifyLocalUsbResult(obj);
            }

            public void notifyLocalUsbResult(HashSet<String> usbList) {
                if (viewer == null || viewer.get() == null) {
                    return;
                }
                viewer.get().onRequestLocalUsb(usbList);
            }
        });
    }
}
