/*
 * Scans one USB path through the shared settings config and reports to a weakly held viewer. Two
 * callbacks are given to scanUsb: partial updates merge the new category lists into the cached
 * bean, hand that bean to the viewer, then pass the incoming bean to the viewer on the main
 * thread; the final result is sent to the viewer, flagged finished and stored in the config.
 */
package com.dalsaria.yggdrasill.filemanager.usbinfo;

import android.util.Log;

import com.dalsaria.yggdrasill.base.base.presenter.BaseYggdrasillPresenter;
import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.support.bridge.compat.RxCompatObserver;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.util.FileManagerScanUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class YggdrasillUsbInfoPresenter extends BaseYggdrasillPresenter implements YggdrasillUsbInfoContract.IFileManagerPresenter {

    /**
     * Weak so the presenter does not keep a closed activity alive; callbacks check get() before
     * use.
     */
    private WeakReference<YggdrasillUsbInfoContract.IFileManagerViewer> viewer;

    public YggdrasillUsbInfoPresenter(YggdrasillUsbInfoContract.IFileManagerViewer viewer) {
        this.viewer = new WeakReference<>(viewer);
    }

    @Override
    public void requestScanUsbInfo(String usbPath) {
        // The final result is passed to the viewer first and only then flagged finished and
        // stored, and this happens only while the viewer is still reachable.
        YggdrasillFileManagerSettingsConfig.getInstance().scanUsb(usbPath, usbBean -> {
            if (viewer != null && viewer.get() != null && usbBean != null) {
                viewer.get().onRequestScanUsbInfo(usbBean);
                usbBean.isScanningFinish = true;
                YggdrasillFileManagerSettingsConfig.getInstance().addUsbBean(usbBean);
                Log.i("刷新-结束--》", "------>");
            }
        }, new FileManagerScanUtil.IUpdateUsbInfo() {
            /**
             * 刷新 拓展数据
             * @param usbBean
             */
            @Override
            public void updateUsbInfo(UsbBean usbBean) {
                if (usbBean != null) {
                    // doOnNext runs the merge on whichever thread calls updateUsbInfo, before the
                    // switch to the main thread; it does not change the emitted value, so
                    // onNextCompat receives the incoming bean, not the merged one.
                    Observable.just(usbBean)
                            .doOnNext(usbBean1 -> mergeScannedUsbBean(usbBean1))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RxCompatObserver() {
                                @Override
                                public void onNextCompat(Object value) {
                                    notifyUsbScanned((UsbBean) value);
                                }


                                @Override
                                public void onSubscribeCompat(Disposable d) {
                                }

                                private void notifyUsbScanned(UsbBean usbBean) {
                                    Log.i("刷新---》", "------>");
                                    if (viewer != null && viewer.get() != null && usbBean != null) {
                                        viewer.get().onRequestScanUsbInfo(usbBean);
                                    }
                                }


                            });
                }
            }

            // Copies only the four category path lists onto the bean cached for the same path,
            // keeping its name, sizes and file count, then stores it and hands it to
            // onRequestUserInfo. Declared to throw Exception because it runs inside an RxJava
            // doOnNext consumer.
            private void mergeScannedUsbBean(UsbBean usbBean) throws Exception {
                UsbBean scannedUsbBean = YggdrasillFileManagerSettingsConfig.getInstance().getUsbBean(usbBean.path);
                scannedUsbBean.apkFilesPath = usbBean.apkFilesPath;
                scannedUsbBean.videoFilesPath = usbBean.videoFilesPath;
                scannedUsbBean.pictureFilesPath = usbBean.pictureFilesPath;
                scannedUsbBean.musicFilesPath = usbBean.musicFilesPath;
                YggdrasillFileManagerSettingsConfig.getInstance().addUsbBean(scannedUsbBean);
                YggdrasillUsbInfoContract.IFileManagerViewer currentViewer = viewer.get();
                if (currentViewer != null) {
                    currentViewer.onRequestUserInfo(scannedUsbBean);
                }
            }
        });
    }
}
