/*
 * Presenter behind the wallpaper function list. It builds a list from action tiles, the current
 * and default wallpapers, and image files found in two folders, saves that list and shows it. A
 * separate chain loads transmission images keyed by a code from the config store and shows them
 * apart. It also copies picked files into the wallpaper cache folder and appends them, and it
 * handles a click on an image by deleting its file or passing it to wxInteractor.saveWallpaper.
 * Work runs on the io or db schedulers, results arrive on the main thread, and each subscription
 * is added to BasePresenter's disposables.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperCacheInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.u.UTransmissionSetActivity;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract.WallpaperFunctionView;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperListView;
import com.dalsaria.launcher.util.FileUtils;
import com.dalsaria.launcher.util.JsonUtil;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function5;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WallpaperFunctionPresenter extends BasePresenter implements WallpaperFunctionView {

    /**
     * Held weakly and set once from the constructor's BaseViewer, which must be a
     * WallpaperListView.
     */
    private WeakReference<WallpaperListView> viewer;

    @Inject WallpaperInteractor wallpaperInteractor;
    @Inject ConfigStore configInteractor;
    @Inject WallpaperCacheInteractor wallpaperDbInteractor;
    /**
     * A SettingsStore whose isLocked() picks the U-transmission tile's icons and is also what
     * isSelectionEnabled returns.
     */
    @Inject SettingsStore usbInteractor;
    @Inject ScreensaverInteractor wxInteractor;

    /**
     * The cast throws ClassCastException if the viewer is not a WallpaperListView; the injected
     * fields are null until inject(this) returns, and bind comes last.
     */
    public WallpaperFunctionPresenter(BaseViewer baseViewer) {
        viewer = new WeakReference<>((WallpaperListView) baseViewer);
        getPresenterComponent().inject(this);
        bind(baseViewer);
    }


    /**
     * Starts two independent loads that may finish in either order. The first combines the
     * function tiles, the USB-folder files and the cache-folder files, saves them and passes them
     * to showList. The second loads the code-keyed transmission images, saves them separately and
     * passes them to showWallpapers.
     */
    @Override
    public void clearSelection() {
        viewer.get().hideLoading();
        viewer.get().showError();
        // zip waits for one list from each source. The file sources use toList, so each emits only
        // after its scan completes. If any source errors, the whole zip errors and onErrorCompat
        // below runs.
        Observable.zip(loadFunctionWallpapers(), loadUsbWallpapers(), loadLocalWallpapers(), new Function3<List<WallpaperBean>, List<WallpaperBean>, List<WallpaperBean>, List<WallpaperBean>>() {
            @Override
            public List<WallpaperBean> apply(List<WallpaperBean> functionWallpapers, List<WallpaperBean> usbWallpaper, List<WallpaperBean> localWallpapaper) throws Exception {
                return merge(functionWallpapers, usbWallpaper, localWallpapaper);
            }


            // Concatenates in a fixed order: function tiles, then USB files, then cache files. For
            // example, 5 tiles, 2 USB images and 3 cached images give a 10-item list with the
            // cached images at indices 7 to 9.
            public List<WallpaperBean> merge(final List<WallpaperBean> functionWallpapers, final List<WallpaperBean> usbWallpaper, final List<WallpaperBean> localWallpapaper) {
                return new ArrayList<WallpaperBean>() {
                    {
                        addAll(functionWallpapers);
                        addAll(usbWallpaper);
                        addAll(localWallpapaper);
                    }
                };
            }
        }).doOnNext(new Consumer<List<WallpaperBean>>() {
            @Override
            public void accept(List<WallpaperBean> wallpaperBeans) throws Exception {
                // Saves the merged bean list before view models are built, so the saved list has
                // the same items and order as the one shown.
                wallpaperInteractor.saveWallpapers(wallpaperBeans);
            }
        }).map(new Function<List<WallpaperBean>, List<WallpaperBeanVm>>() {
            @Override
            public List<WallpaperBeanVm> apply(List<WallpaperBean> beans) throws Exception {
                return toViewModels(beans);
            }


            // Wraps each bean one to one in a WallpaperBeanVm and keeps the merged order.
            public List<WallpaperBeanVm> toViewModels(List<WallpaperBean> wallpapers) {
                List<WallpaperBeanVm> wallpaperBeanVms = new ArrayList<>();
                for (WallpaperBean wallpaperBean : wallpapers) {
                    wallpaperBeanVms.add(new WallpaperBeanVm(wallpaperBean));
                }
                return wallpaperBeanVms;
            }
        }).subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.main()).subscribe(new CompatSubscriber<List<WallpaperBeanVm>>() {
            @Override
            public void onSubscribeCompat(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onErrorCompat(ApiException apiException) {
                super.onErrorCompat(apiException);
                // When any zipped source fails, the view gets setEmptyState(false) and then
                // showList(null) instead of a partial list.
                viewer.get().setEmptyState(false);
                viewer.get().showList(null);
            }

            @Override
            public void onNextCompat(List<WallpaperBeanVm> beans) {
                viewer.get().showList(beans);
            }
        });

        // loadWxWallpapers() runs here, so its config lookup happens on the calling thread; only
        // the returned chain is subscribed on io. Any error from that chain becomes an empty list,
        // so a failed lookup still reaches saveWallpapers and showWallpapers with no items.
        loadWxWallpapers().onErrorResumeNext(new Function<Throwable, Observable<? extends List<WallpaperBean>>>() {
            @Override
            public Observable<? extends List<WallpaperBean>> apply(Throwable t) throws Exception {
                return Observable.just(new ArrayList<WallpaperBean>());
            }
        }).doOnNext(new Consumer<List<WallpaperBean>>() {
            @Override
            public void accept(List<WallpaperBean> wallpaperBeans) throws Exception {
                wallpaperInteractor.saveWallpapers(wallpaperBeans);
            }
        }).map(new Function<List<WallpaperBean>, List<WallpaperBeanVm>>() {
            @Override
            public List<WallpaperBeanVm> apply(List<WallpaperBean> beans) throws Exception {
                return toViewModels(beans);
            }


            public List<WallpaperBeanVm> toViewModels(List<WallpaperBean> wallpapers) {
                List<WallpaperBeanVm> wallpaperBeanVms = new ArrayList<>();
                for (WallpaperBean wallpaperBean : wallpapers) {
                    wallpaperBeanVms.add(new WallpaperBeanVm(wallpaperBean));
                }
                return wallpaperBeanVms;
            }
        }).subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.main()).subscribe(new CompatSubscriber<List<WallpaperBeanVm>>() {
            @Override
            public void onSubscribeCompat(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onErrorCompat(ApiException apiException) {
                super.onErrorCompat(apiException);
            }

            @Override
            public void onNextCompat(List<WallpaperBeanVm> wallpaperBeanVms) {
                viewer.get().showWallpapers(wallpaperBeanVms);
            }
        });
    }

    @Override
    public void showTags(final List<String> paths) {
        Observable.create(new ObservableOnSubscribe<List<WallpaperBeanVm>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WallpaperBeanVm>> e) {
                List<WallpaperBeanVm> wallpaperBeanVms = new ArrayList<>();
                final File baseFile = wallpaperInteractor.getWallpaperCacheDir();

                for (String selectFile : paths) {
                    try {
                        // The name comes from FileUtils.getFileName(selectFile, true); an empty
                        // result falls back to the current epoch milliseconds as a decimal string,
                        // so the copy still gets a name.
                        String fileName = FileUtils.getFileName(selectFile, true);
                        if (TextUtils.isEmpty(fileName)) {
                            fileName = System.currentTimeMillis() + "";
                        }
                        //文件具体路径
                        File oldFile = new File(selectFile);
                        FileUtils.copyFile(oldFile, baseFile, fileName);
                        // The bean points at the copy's absolute path, not the source path, so a
                        // later click on this image_file item deletes the cache copy.
                        File newFile = new File(baseFile.getAbsolutePath() + "/" + fileName);
                        WallpaperBean wallpaperBean = new WallpaperBean();
                        wallpaperBean.downloadUrl = newFile.getAbsoluteFile().toString();
                        wallpaperBean.tag = "image_file";

                        WallpaperBeanVm wallpaperBeanVm = new WallpaperBeanVm(wallpaperBean);
                        wallpaperBeanVms.add(wallpaperBeanVm);
                    } catch (Exception t) {
                        t.printStackTrace();
                    }
                }
                e.onNext(wallpaperBeanVms);
                e.onComplete();
            }
        }).filter(new Predicate<List<WallpaperBeanVm>>() {
            @Override
            public boolean test(List<WallpaperBeanVm> wallpaperBeanVms) throws Exception {
                return isNotEmpty(wallpaperBeanVms);
            }

            public boolean isNotEmpty(List<WallpaperBeanVm> beans) throws Exception {
                return null != beans && beans.size() > 0;
            }
        }).subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.main()).subscribe(new CompatSubscriber<List<WallpaperBeanVm>>() {
            @Override
            public void onSubscribeCompat(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onErrorCompat(ApiException apiException) {
                super.onErrorCompat(apiException);
                XLog.i("dev----->", "文件快传过来的图片发生了错误");
            }

            @Override
            public void onNextCompat(List<WallpaperBeanVm> wallpaperBeanVms) {
                XLog.i("dev----->", "文件快传过来的图片wallpaperBeanVms" + wallpaperBeanVms.size());
                viewer.get().appendWallpapers(wallpaperBeanVms);
            }
        });
    }

    @Override
    public void onWallpaperClick(final WallpaperBean wallpaper, final int position) {
        if (TextUtils.equals(wallpaper.tag, "image_wx")) {
            wxInteractor.saveWallpaper(wallpaper, new com.dalsaria.xfunc.function.Consumer<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    onSaved(aBoolean);
                }

                // Passes the saved flag through unchanged: true reports success for position,
                // false reports failure.
                public void onSaved(Boolean saved) {
                    if (saved) {
                        viewer.get().updateLoadingState(true, position);
                    } else {
                        viewer.get().updateLoadingState(false, position);
                    }
                }
            });
        } else if (TextUtils.equals(wallpaper.tag, "image_usb") || TextUtils.equals(wallpaper.tag, "image_file")) {
            // Reports true when the file is deleted or was already missing, and false only when
            // delete() returns false on an existing file.
            File file = new File(wallpaper.downloadUrl);
            if (file.exists()) {
                if (file.delete()) {
                    viewer.get().updateLoadingState(true, position);
                } else {
                    viewer.get().updateLoadingState(false, position);
                }
            } else {
                viewer.get().updateLoadingState(true, position);
            }
        }

        removeFromDatabase(position, wallpaper);
    }

    /**
     * Hands the wallpaper to the cache interactor's updateWallpaper and does nothing else.
     */
    public void removeFromDatabase(final int position, final WallpaperBean wallpaper) {
        wallpaperDbInteractor.updateWallpaper(wallpaper);
    }

    /**
     * Reads the config value stored under WX_VERIFICATION_CODE_INFO as JSON and takes its code
     * field. If either is empty, it returns a single empty list at once. Otherwise it queries
     * records for that code, turning errors into an empty list. It then calls
     * saveWxTransmissionInfos and deleteWxTransmissionInfo(code), in that order, and re-reads with
     * queryAllWxTransmissionInfo before building image_wx beans.
     */
    private Observable<List<WallpaperBean>> loadWxWallpapers() {
        // 获取存储的验证码
        String resolveKey = configInteractor.resolveKey("WX_VERIFICATION_CODE_INFO");
        final String code = JsonUtil.getString(resolveKey, "code");
        // Checks the raw value as well as the parsed code, so both a missing key and a value
        // without a code field give the empty list.
        if (TextUtils.isEmpty(resolveKey) || TextUtils.isEmpty(code)) {
            return Observable.just(new ArrayList<WallpaperBean>());
        }

        return wxInteractor.queryWxTransmissionInfo(code).onErrorResumeNext(new Function<Throwable, Observable<? extends List<WxTransmissionInfo>>>() {
            @Override
            public Observable<? extends List<WxTransmissionInfo>> apply(Throwable t) throws Exception {
                return Observable.just(new ArrayList<WxTransmissionInfo>());
            }
        }).doOnNext(new Consumer<List<WxTransmissionInfo>>() {
            @Override
            public void accept(List<WxTransmissionInfo> wxTransmissionInfos) throws Exception {
                saveInfos(wxTransmissionInfos);
            }

            public void saveInfos(List<WxTransmissionInfo> wxTransmissionInfos) throws Exception {
                wxInteractor.saveWxTransmissionInfos(wxTransmissionInfos);
            }
        }).doOnNext(new Consumer<List<WxTransmissionInfo>>() {
            @Override
            public void accept(List<WxTransmissionInfo> wxTransmissionInfos) throws Exception {
                deleteInfos(wxTransmissionInfos);
            }

            public void deleteInfos(List<WxTransmissionInfo> wxTransmissionInfos) throws Exception {
                wxInteractor.deleteWxTransmissionInfo(code);
            }
        }).flatMap(new Function<List<WxTransmissionInfo>, Observable<List<WxTransmissionInfo>>>() {
            @Override
            public Observable<List<WxTransmissionInfo>> apply(List<WxTransmissionInfo> wxTransmissionInfos) throws Exception {
                return queryAllInfos(wxTransmissionInfos);
            }

            public Observable<List<WxTransmissionInfo>> queryAllInfos(List<WxTransmissionInfo> wxTransmissionInfos) throws Exception {
                return wxInteractor.queryAllWxTransmissionInfo();
            }
        }).map(new Function<List<WxTransmissionInfo>, List<WallpaperBean>>() {
            // Each record's image is used for both thumbLargeUrl and downloadUrl, and the tag
            // image_wx is what makes onWallpaperClick send the bean to wxInteractor.
            @Override
            public List<WallpaperBean> apply(List<WxTransmissionInfo> wxTransmissionInfos) throws Exception {
                List<WallpaperBean> wallpaperBeans = new ArrayList<>();
                for (WxTransmissionInfo info : wxTransmissionInfos) {
                    WallpaperBean wallpaperBean = new WallpaperBean();
                    wallpaperBean.thumbLargeUrl = info.getImage();
                    wallpaperBean.downloadUrl = info.getImage();
                    wallpaperBean.tag = "image_wx";
                    wallpaperBeans.add(wallpaperBean);
                }
                return wallpaperBeans;
            }
        });
    }

    /**
     * Scans the wallpaper cache folder, with one path per emission, and wraps each path as an
     * image_file bean. toList then emits a single list once the scan signals completion;
     * subscription is on io.
     */
    private Observable<List<WallpaperBean>> loadLocalWallpapers() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                FileUtils.scanFiles(wallpaperInteractor.getWallpaperCacheDir(), e);
            }
        }).map(new Function<String, WallpaperBean>() {
            @Override
            public WallpaperBean apply(String s) throws Exception {
                return toBean(s);
            }

            public WallpaperBean toBean(String path) throws Exception {
                WallpaperBean wallpaperBean = new WallpaperBean();
                wallpaperBean.downloadUrl = path;
                wallpaperBean.tag = "image_file";
                return wallpaperBean;
            }
        }).toList().toObservable().subscribeOn(AppSchedulers.io());
    }

    /**
     * Same as loadLocalWallpapers, but over getWallpaperDir() and with tag image_usb.
     */
    private Observable<List<WallpaperBean>> loadUsbWallpapers() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                FileUtils.scanFiles(wallpaperInteractor.getWallpaperDir(), e);
            }
        }).map(new Function<String, WallpaperBean>() {
            @Override
            public WallpaperBean apply(String s) throws Exception {
                return toBean(s);
            }

            public WallpaperBean toBean(String path) throws Exception {
                WallpaperBean wallpaperBean = new WallpaperBean();
                wallpaperBean.downloadUrl = path;
                wallpaperBean.tag = "image_usb";
                return wallpaperBean;
            }
        }).toList().toObservable().subscribeOn(AppSchedulers.io());
    }

    /**
     * Builds the five leading tiles. The zip arguments run 1, 2, 3, 5, 4, so t1 to t5 are history,
     * default, FileFastTransmissionActivity, UTransmissionSetActivity and
     * WxFastTransmissionSetActivity tiles. The list is then filled t3, t5, t4, t1, t2. The default
     * source is a just that completes after one item, so the zip emits one list and then
     * completes, even though the tiles from sources 3 and 5 never call onComplete.
     */
    public Observable<List<WallpaperBean>> loadFunctionWallpapers() {
        final Observable<WallpaperBean> wallpaperBeanObservable1 = wallpaperInteractor.queryWallpaperHistory().subscribeOn(AppSchedulers.db()).map(new Function<Object, WallpaperBean>() {
            @Override
            public WallpaperBean apply(Object object) throws Exception {
                WallpaperBean wallpaperBean;
                // History may emit a String or a WallpaperBean. A String is replaced by a new bean
                // whose downloadUrl is the default-wallpaper string, and any other type fails the
                // cast with ClassCastException. In every case the bean then gets the subscript
                // label text and the tag function_image.
                if (object instanceof String) {
                    wallpaperBean = new WallpaperBean();
                    wallpaperBean.downloadUrl = "R.drawable.bg_launcher_default";
                } else {
                    wallpaperBean = (WallpaperBean) object;
                }
                wallpaperBean.localSubscriptText = "当前";
                wallpaperBean.tag = "function_image";
                return wallpaperBean;
            }
        });
        final Observable<WallpaperBean> wallpaperBeanObservable2 = Observable.just(new WallpaperBean()).map(new Function<WallpaperBean, WallpaperBean>() {
            @Override
            public WallpaperBean apply(WallpaperBean wallpaperBean) throws Exception {
                wallpaperBean.downloadUrl = "R.drawable.bg_launcher_default";
                wallpaperBean.localSubscriptText = "默认";
                wallpaperBean.tag = "function_image";
                return wallpaperBean;
            }
        });

        // Action tile that opens FileFastTransmissionActivity with its normal and focused icons;
        // it emits one bean and does not complete.
        final Observable<WallpaperBean> wallpaperBeanObservable3 = Observable.create(new ObservableOnSubscribe<WallpaperBean>() {
            @Override
            public void subscribe(ObservableEmitter<WallpaperBean> e) {
                WallpaperBean bean = new WallpaperBean();
                bean.goActivityClass = FileFastTransmissionActivity.class;
                bean.localId = R.drawable.img_set_wallpaper_fast_nor;
                bean.localFoucsId = R.drawable.img_set_wallpaper_fast_foc;
                bean.tag = "function";
                e.onNext(bean);
            }
        });

        final Observable<WallpaperBean> wallpaperBeanObservable4 = Observable.create(new ObservableOnSubscribe<WallpaperBean>() {
            @Override
            public void subscribe(ObservableEmitter<WallpaperBean> e) {
                final WallpaperBean bean = new WallpaperBean();
                bean.goActivityClass = WxFastTransmissionSetActivity.class;
                bean.tag = "function";
                bean.localFoucsId = R.drawable.img_set_wechat_foc;
                bean.localId = R.drawable.img_set_wechat_nor;
                e.onNext(bean);
                e.onComplete();
            }
        });

        final Observable<WallpaperBean> wallpaperBeanObservable5 = Observable.create(new ObservableOnSubscribe<WallpaperBean>() {
            @Override
            public void subscribe(ObservableEmitter<WallpaperBean> e) {
                final WallpaperBean bean = new WallpaperBean();
                bean.goActivityClass = UTransmissionSetActivity.class;
                bean.tag = "function";
                // The icons follow usbInteractor.isLocked(): true uses the usb_nor and usb_foc
                // icons, false uses the usb_dis variants. The same flag is returned by
                // isSelectionEnabled.
                if (usbInteractor.isLocked()) {
                    bean.localId = R.drawable.img_set_usb_nor;
                    bean.localFoucsId = R.drawable.img_set_usb_foc;
                } else {
                    bean.localId = R.drawable.img_set_usb_dis_nor;
                    bean.localFoucsId = R.drawable.img_set_usb_dis_foc;
                }
                e.onNext(bean);
            }
        });

        return Observable.zip(wallpaperBeanObservable1,
                wallpaperBeanObservable2,
                wallpaperBeanObservable3,
                wallpaperBeanObservable5,
                wallpaperBeanObservable4, new Function5<WallpaperBean, WallpaperBean, WallpaperBean, WallpaperBean, WallpaperBean, List<WallpaperBean>>() {
                    @Override
                    public List<WallpaperBean> apply(final WallpaperBean t1, final WallpaperBean t2, final WallpaperBean t3, final WallpaperBean t4, final WallpaperBean t5) throws Exception {
                        return new ArrayList<WallpaperBean>() {
                            {
                                add(t3);
                                add(t5);
                                add(t4);
                                add(t1);
                                add(t2);
                            }
                        };
                    }
                });
    }

    @Override
    public boolean isSelectionEnabled() {
        return usbInteractor.isLocked();
    }
}
