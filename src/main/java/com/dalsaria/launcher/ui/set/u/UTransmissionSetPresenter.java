/*
 * Finds image paths on the first USB volume on a background thread, wraps each one as an
 * unselected WallpaperBeanVm tagged "image_usb", and delivers them to the viewer on the main
 * thread in three-second batches. addWallpapers copies the chosen files into the screensaver or
 * wallpaper directory, then reports the count through onCopyFinished. The viewer is held weakly,
 * and each subscription is passed to addDisposable. Both flows open the loading dialog first and
 * close it from their callbacks.
 */
package com.dalsaria.launcher.ui.set.u;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.app.AppManager;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.util.FileUtils;
import com.dalsaria.launcher.widget.toast.AppCleanNotifier;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.yggdrasill.filemanager.util.UsbNameUtil;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class UTransmissionSetPresenter extends BasePresenter implements UTransmissionSetContract.Presenter {

    @Inject
    WallpaperInteractor wallpaperInteractor;
    @Inject
    ScreensaverInteractor screensaverInteractor;
    @Inject
    SettingsStore usbInteractor;

    /**
     * Held weakly so the presenter does not keep the screen alive; only onNextCompat in
     * loadUsbWallpapers checks for a cleared reference.
     */
    private WeakReference<UTransmissionSetContract.Viewer> viewer;

    /**
     * Injection runs before anything else, and base must implement Viewer, or the cast throws
     * ClassCastException.
     */
    public UTransmissionSetPresenter(BaseViewer base) {
        getPresenterComponent().inject(this);
        this.viewer = new WeakReference<>(((UTransmissionSetContract.Viewer) base));
        bind(base);
    }

    @Override
    public void loadUsbWallpapers() {
        viewer.get().showLoadingDialog("");
        // Without USB the viewer is told to confirm right away, and with nothing selected that
        // simply finishes it; the dialog is closed before returning.
        if (!isUsbConnected()) {
            viewer.get().confirmSelection();
            viewer.get().cancelLoadingDialog();
            return;
        }

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override public void subscribe(ObservableEmitter<String> e) {
                // Only the first path the collection yields is scanned; an empty collection emits
                // nothing.
                Collection<String> usbPaths = UsbNameUtil.getUsbName(AppManager.getInstance().getApplication());
                Iterator<String> iterator = usbPaths.iterator();
                if (iterator.hasNext()) {
                    // The emitter itself is passed in, so scanFiles pushes each path downstream as
                    // it finds it.
                    FileUtils.scanFiles(new File(iterator.next()), e);
                }
            }
        })
            .map(
                new Function<String, WallpaperBeanVm>() {
                    @Override public WallpaperBeanVm apply(String s) throws Exception {
                        WallpaperBean wallpaperBean = new WallpaperBean();
                        // The path is stored in downloadUrl, which addWallpapers later reads as
                        // the copy source.
                        wallpaperBean.downloadUrl = s;
                        wallpaperBean.tag = "image_usb";
                        WallpaperBeanVm wallpaper = new WallpaperBeanVm(wallpaperBean);
                        wallpaper.setSelect(false);
                        return wallpaper;
                    }
                }
            )
            .buffer(3, TimeUnit.SECONDS)
            .subscribeOn(AppSchedulers.background())
            .observeOn(AppSchedulers.mainThread())
            .subscribe(new CompatSubscriber<List<WallpaperBeanVm>>() {
                @Override public void onSubscribeCompat(Disposable disposable) {
                    addDisposable(disposable);
                }

                @Override public void onNextCompat(List<WallpaperBeanVm> wallpaperBeanVms) {
                    if (viewer == null || viewer.get() == null) {
                        return;
                    }
                    viewer.get().cancelLoadingDialog();
                    if (wallpaperBeanVms != null) {
                        viewer.get().showWallpapers(wallpaperBeanVms);
                    }
                }
                @Override public void onCompleteCompat() {
                    viewer.get().cancelLoadingDialog();
                }

            });
    }

    @Override
    public boolean isUsbConnected() {
        return usbInteractor.isLocked();
    }



    @Override public void addWallpapers(final List<WallpaperBean> wallpaperBeanList, final String type) {
        viewer.get().showLoadingDialog("");
        Observable.create(
            new ObservableOnSubscribe<Integer>() {
                @Override public void subscribe(ObservableEmitter<Integer> e) {
                    // "Screensaver" selects the screensaver directory; any other tag, including
                    // null, selects the wallpaper directory.
                    File targetDir = TextUtils.equals(type, "Screensaver") ? screensaverInteractor.getScreensaverDir() : wallpaperInteractor.getWallpaperDir();
                    for (WallpaperBean wallpaperBean : wallpaperBeanList) {
                        String src = wallpaperBean.downloadUrl;
                        String fileName = FileUtils.getFileName(src, true);
                        // When no file name can be derived from the path, the current time in
                        // milliseconds is used as the name.
                        fileName = TextUtils.isEmpty(fileName) ? "" + System.currentTimeMillis() : fileName;
                        File srcFile = new File(src);
                        // Files are copied one at a time; if copyFile throws, the remaining files
                        // are skipped and RxJava passes the exception to the error callback.
                        FileUtils.copyFile(srcFile, targetDir, fileName);
                    }
                    // Emits the size of the input list once, after the loop has finished; for
                    // example, 3 beans give 3.
                    e.onNext(wallpaperBeanList.size());
                    e.onComplete();
                }
            }
        ).subscribeOn(AppSchedulers.background())
            .observeOn(AppSchedulers.mainThread())
            .subscribe(new CompatSubscriber<Integer>() {
                @Override public void onNextCompat(Integer o) {
                    handleResult(o);
                }

                @Override public void onSubscribeCompat(Disposable d) {
                    addDisposable(d);
                }

                // On failure the viewer gets null, so it closes without posting an update event.
                @Override public void onErrorCompat(ApiException e) {
                    viewer.get().cancelLoadingDialog();
                    AppCleanNotifier.show("U盘图片复制失败!");
                    viewer.get().onCopyFinished(null);
                }

                private void handleResult(Integer integer) {
                    viewer.get().cancelLoadingDialog();
                    viewer.get().onCopyFinished(integer);
                }
            });
    }
}
