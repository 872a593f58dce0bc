/*
 * Supplies wallpapers by fetching title and image lists from the remote store, caching them in
 * local tables, and choosing which wallpaper to show. Network failures never reach callers of the
 * fetch methods as errors; they become responses with code -1 that skip caching.
 * queryWallpaperCategories is the main decision path: it works out a status from guest mode,
 * elapsed time and connectivity, then routes to a per-title or cached random pick. It records the
 * switch time and falls back to queryWallpaperHistory whenever a String marker comes through
 * instead of a WallpaperBean. downloadWallpaper writes the current wallpaper that
 * queryWallpaperHistory later reads back.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import android.support.annotation.CheckResult;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalsaria.launcher.bll.app.AppManager;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.dal.db.dao.WallpaperOperationDao;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperTitleDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.http.HttpUrlProvider;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;
import com.dalsaria.launcher.dal.path.FileStorage;
import com.dalsaria.launcher.dal.path.StorageLocation;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.xfunc.function.ThrowingSupplier;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class WallpaperInteractorImpl2 extends BaseInteractor implements WallpaperInteractor {

    @Inject
    HttpUrlProvider httpService;
    @Inject
    ConfigStore preferenceStore;
    @Inject
    RemoteStore remoteDataSource;
    @Inject
    FileStorage fileStorage;

    @Inject
    Gson gson;

    @Inject
    WallpaperDao wallpaperDao;

    @Inject
    WallpaperTitleDao wallpaperTitleDao;
    @Inject
    WallpaperOperationDao currentWallpaperDao;
    @Inject
    SettingsStore configProvider;

    public WallpaperInteractorImpl2() {
        getComponent().inject(this);
    }


    @Override
    public Observable<WallpaperTitleResponse> fetchWallpaperTitles() {
        // Any fetch error is replaced with a response whose code is -1, so subscribers never see
        // onError from the network and must check code themselves.
        return remoteDataSource.fetchWallpaperTitles()
                .onErrorResumeNext(new Function<Throwable, Observable<? extends WallpaperTitleResponse>>() {
                    @Override
                    public Observable<? extends WallpaperTitleResponse> apply(Throwable it) throws Exception {
                        //网络请求出错 => 构造一个空数据
                        WallpaperTitleResponse wallpaperTitleResponse = new WallpaperTitleResponse();
                        wallpaperTitleResponse.code = -1;
                        return Observable.just(wallpaperTitleResponse);
                    }
                })
                .doOnNext(wallpaperTitleResponse -> onWallpaperTitlesLoaded(wallpaperTitleResponse));
    }

    /**
     * Called for every emitted response, including the code -1 fallback, because the doOnNext
     * comes after the error handler.
     */
    private void onWallpaperTitlesLoaded(WallpaperTitleResponse wallpaperTitleResponse) {
        // Only a code of 0 with a non-empty data list is cached. A save failure is printed and
        // swallowed, and the response is still emitted downstream.
        if (wallpaperTitleResponse.code != 0) {
            return;
        }

        if (wallpaperTitleResponse.data == null || wallpaperTitleResponse.data
                .size() == 0) {
            return;
        }

        try {
            wallpaperTitleDao.saveAll(wallpaperTitleResponse.data);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    @CheckResult(suggest = "1. 查询 数据 可能为空 2.数据 没有添加 默认的标题数据" + "3.涉及到数据查询 ，最好不要在主线程执行")
    @Nullable
    public List<WallpaperTitleBean> queryCachedWallpaperTitles() {
        // Stays null when the query throws, so callers must handle null as well as an empty list.
        List<WallpaperTitleBean> beans = null;
        try {
            beans = wallpaperTitleDao.queryAllTitles();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return beans;
    }

    @Override
    public Observable<WallpaperResponse> fetchWallpapers(String url) {

        // The subscribeOn nearest the source decides where the request runs, so it runs on the net
        // scheduler. After observeOn, caching and everything downstream run on the db scheduler.
        return remoteDataSource.fetchWallpapers(url)
                .subscribeOn(AppSchedulers.net())
                .onErrorResumeNext(new Function<Throwable, Observable<? extends WallpaperResponse>>() {
                    @Override
                    public Observable<? extends WallpaperResponse> apply(Throwable it) throws Exception {
                        //网络请求出错 => 构造一个空数据
                        WallpaperResponse wallpaperResponse = new WallpaperResponse();
                        wallpaperResponse.code = -1;
                        return Observable.just(wallpaperResponse);
                    }
                })
                .observeOn(AppSchedulers.db())
                .doOnNext(wallpaperResponse -> onWallpapersLoaded(wallpaperResponse))
                .subscribeOn(AppSchedulers.net());
    }

    private void onWallpapersLoaded(WallpaperResponse wallpaperResponse) {
        // Same caching rule as for titles: code 0 and at least one image, otherwise nothing is
        // written.
        if (wallpaperResponse.code != 0) {
            return;
        }

        if (wallpaperResponse.imgs == null || wallpaperResponse.imgs
                .size() == 0) {
            return;
        }


        saveWallpapers(wallpaperResponse.imgs);
    }

    @Override
    public void saveWallpapers(List<WallpaperBean> wallpapers) {

        // Save errors are printed and swallowed. This runs on the caller's thread, which is the db
        // scheduler when it is reached from fetchWallpapers.
        try {
            wallpaperDao.saveAll(wallpapers);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void saveWallpaperTitle(final WallpaperTitleBean wallpaperTitle) {
        // The string only triggers the chain, so that the update runs inside doOnNext on the db
        // scheduler; nothing observes the result.
        Observable.just("Update the wallpaper title data")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        wallpaperTitleDao.update(wallpaperTitle);
                    }
                })
                .subscribeOn(AppSchedulers.db())
                .subscribe(new CompatSubscriber<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) { }

                    @Override
                    public void onNextCompat(String s) { }
                });
    }

    @Override
    public List<WallpaperTitleBean> queryWallpaperTitles() {
        // Builds a fresh two-entry list on each call from fixed titles with ids -1 and -2; no
        // database access is involved.
        List<WallpaperTitleBean> titles = new ArrayList<>();

        WallpaperTitleBean systemTitle = new WallpaperTitleBean();
        systemTitle.title = "壁纸";
        systemTitle.id = -1;
        titles.add(systemTitle);

        WallpaperTitleBean favoriteTitle = new WallpaperTitleBean();
        favoriteTitle.title = "收藏";
        favoriteTitle.id = -2;
        titles.add(favoriteTitle);

        return titles;
    }

    /**
     * 获取缓存随机的壁纸
     */
    private Observable<Object> randomCachedWallpaper() {
        // Emits exactly one item, then completes: a String marker when nothing is cached,
        // otherwise one bean chosen at random. For example, with 5 cached beans nextInt(5) picks
        // an index from 0 to 4.
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<WallpaperBean> beans = wallpaperDao.queryAllWallpapers();
                if (beans == null || beans.size() == 0) {
                    e.onNext("No caching wallpaper");
                } else {
                    e.onNext(beans.get(new Random().nextInt(beans.size())));
                }
                e.onComplete();

            }
        });
    }

    /**
     * 随机弹出某一个标题下的壁纸
     */
    private Observable<Object> loadWallpaperForTitle() {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Emits one item, then completes. With no stored titles it emits a String marker.
                // If a cached bean exists for the stored titles, that bean is emitted directly.
                // Only when nothing is cached is a random title's list fetched and one image
                // picked from it.
                List<WallpaperTitleBean> titles = wallpaperTitleDao.queryTitles();
                if (titles == null || titles.size() == 0) {
                    e.onNext("wallpaper title no data");
                    e.onComplete();
                    return;
                }
                //查询本地数据
                WallpaperBean wallpaperBean = wallpaperDao.queryCachedForTitles(titles);
                //没有缓存数据
                if (wallpaperBean == null) {
                    final Random random = new Random();
                    WallpaperTitleBean titleBean = titles.get(random.nextInt(titles.size()));
                    // fetchWallpapers also caches the fetched list, so a later call can be served
                    // from the cache. The outer emitter is completed from the inner subscriber's
                    // callbacks, which run later on the db scheduler.
                    fetchWallpapers(titleBean.url).map(new Function<WallpaperResponse, WallpaperBean>() {
                        @Override
                        public WallpaperBean apply(WallpaperResponse it) throws Exception {
                            List<WallpaperBean> beans = it.imgs;
                            if (it.imgs == null || it.imgs.size() == 0) {
                                return null;
                            }
                            return beans.get(random.nextInt(beans.size()));
                        }
                    }).subscribe(new CompatSubscriber<WallpaperBean>() {
                        @Override
                        public void onNextCompat(WallpaperBean wallpaperBean) {
                            onRandomWallpaper(wallpaperBean);
                        }

                        @Override
                        public void onSubscribeCompat(Disposable d) { }

                        @Override
                        public void onErrorCompat(ApiException ex) {
                            // The failure marker is a String, so queryWallpaperCategories falls
                            // back to the history query for it.
                            e.onNext("Access to network data failure");
                            e.onComplete();
                        }

                        public void onRandomWallpaper(WallpaperBean wallpaperBean) {
                            e.onNext(wallpaperBean == null ? "no data" : wallpaperBean);
                            e.onComplete();
                        }
                    });
                } else {
                    e.onNext(wallpaperBean);
                    e.onComplete();
                }
            }
        });
    }


    @Override
    @CheckResult(suggest = "返回为null 是默认")
    public Observable<Object> queryWallpaperCategories() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Status 1 leads to "no data" and from there to queryWallpaperHistory, 2 to
                // loadWallpaperForTitle, and 3 to randomCachedWallpaper. Non-guests always get 1.
                boolean isGuest = configProvider.isGuest();
                final long currentTime = System.currentTimeMillis() / 1000;
                if (isGuest) {
                    // The stored switch time is in seconds since the epoch, matching currentTime.
                    // A missing value becomes "0", so the first check is always past the interval.
                    // A non-numeric stored value makes Long.valueOf throw, and the Observable
                    // errors.
                    String switchTime = preferenceStore.resolveKey("sp_iv_switch_time");
                    if (TextUtils.isEmpty(switchTime)) {
                        switchTime = "0";
                    }
                    boolean netResult = NetworkUtils.isConnected(AppManager.getInstance()
                            .getApplication());
                    // Interval in seconds: 3600 normally, 10 in debug builds.
                    long time = 3600;
                    if (AppManager.getInstance().getContext().isBuildConfigDebug()) {
                        time = 10;
                    }

                    // Example: a switch time of 1000 and a current time of 4700 give 3700 >= 3600,
                    // so the status is 2 when connected or 3 when offline. At 4000 the gap is 3000
                    // and the status is 1.
                    if (currentTime - Long.valueOf(switchTime) >= time) {
                        if (netResult) {
                            e.onNext(2);
                        } else {
                            e.onNext(3);
                        }
                    } else {
                        e.onNext(1);
                    }
                } else {
                    e.onNext(1);
                }
                e.onComplete();
            }
        })
                .flatMap(new Function<Integer, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Integer status) throws Exception {
                        // Status 4 and any other value map to the same "no data" marker.
                        if (status == 2) {
                            return loadWallpaperForTitle();
                        } else if (status == 3) {
                            return randomCachedWallpaper();
                        } else if (status == 4) {
                            return Observable.just("no data");
                        } else {
                            return Observable.just("no data");
                        }
                    }
                })
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Only the exact "no data" marker skips the update. Other markers, such as
                        // "No caching wallpaper", still reset the switch time, which holds off the
                        // next attempt for a full interval.
                        if ("no data".equals(o)) {
                            return;
                        }
                        GlobalPreferenceDao d = getComponent().getPreferenceDao();
                        try {
                            d.saveKeyValue("sp_iv_switch_time", String.valueOf(System.currentTimeMillis() / 1000));
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                })
                .flatMap(new Function<Object, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Object o) {
                        // Every String marker, including "no data", is replaced by the
                        // saved-wallpaper lookup; a WallpaperBean passes through unchanged.
                        if (o instanceof String) {
                            return queryWallpaperHistory();
                        }
                        return Observable.just(o);
                    }
                });
    }

    @Override
    public Observable<Object> queryWallpaperHistory() {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Reads the JSON written by downloadWallpaper. An empty value, JSON that parses to
                // null, and the built-in default marker all yield the same String. Malformed JSON
                // makes fromJson throw, and the Observable errors.
                String currentJson = preferenceStore.resolveKey("current_wallpaper");

                if (TextUtils.isEmpty(currentJson)) {
                    e.onNext("Display the default wallpaper");
                } else {
                    Object wallpaperBean = gson.fromJson(currentJson, WallpaperBean.class);
                    if (wallpaperBean != null && TextUtils.equals((
                            (WallpaperBean) wallpaperBean).downloadUrl, "R.drawable.bg_launcher_default")) {
                        e.onNext("Display the default wallpaper");
                    } else {
                        e.onNext(wallpaperBean == null ? "Display the default wallpaper" : wallpaperBean);
                    }
                }
                e.onComplete();
            }
        });
    }


    @Override
    public Observable<Boolean> downloadWallpaper(final WallpaperBean wallpaper) {

        return callWithTimeout(new ThrowingSupplier<Boolean>() {
            @Override
            public Boolean call() throws Throwable {
                // No network call happens here. The bean is saved through the DAO first, then its
                // JSON is stored under the key that queryWallpaperHistory reads, so a DAO failure
                // leaves the stored JSON unchanged.
                currentWallpaperDao.save(wallpaper);
                getComponent().getPreferenceDao()
                        .saveKeyValue("current_wallpaper", gson.toJson(wallpaper));
                return true;
            }
        }).subscribeOn(AppSchedulers.db());
    }

    @Override
    public File getWallpaperDir() {
        // Both directory getters differ only in the StorageLocation constant passed to
        // FileStorage.getDir.
        return fileStorage.getDir(StorageLocation.PICTURE_USB_DRIVE_WALLPAPER, false);
    }

    @Override
    public File getWallpaperCacheDir() {
        return fileStorage.getDir(StorageLocation.PICTURE_FILE_DRIVE_WALLPAPER, false);
    }

}
