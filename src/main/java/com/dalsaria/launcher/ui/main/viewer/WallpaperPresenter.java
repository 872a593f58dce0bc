/*
 * Supplies the home screen wallpaper: loadWallpaper reads stored history, and refreshWallpaper
 * fetches categories, starts a download for each WallpaperBean and forwards the items while the
 * viewer is visible. Both paths end in wallpaperObserver, which calls the viewer only when a
 * bean's downloadUrl differs from currentUrl, and switches to the default background once for
 * other items or errors. startRefresh and setAutoRefresh drive refreshWallpaper from a timer, only
 * for guest settings.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.tvlauncher.BuildConfig;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class WallpaperPresenter extends BasePresenter implements WallpaperContract.Presenter {
    public static final String TAG = WallpaperPresenter.class.getName();

    @Inject
    ConfigStore localInteractor;
    @Inject
    SettingsStore settingsInteractor;
    @Inject
    WallpaperInteractor wallpaperInteractor;
    /**
     * Holds the last applied download URL, or a sentinel string while the default is shown;
     * starting empty means the first bean with a non-empty URL is applied.
     */
    private String currentUrl = "";
    private Disposable refreshDisposable;

    private WeakReference<WallpaperContract.Viewer> viewer;

    public WallpaperPresenter(BaseViewer viewer) {
        getPresenterComponent().inject(this);
        this.viewer = new WeakReference<>((WallpaperContract.Viewer) viewer);
        bind(viewer);
    }

    /**
     * 数据处理
     */
    private CompatSubscriber<Object> wallpaperObserver = new CompatSubscriber<Object>() {
        @Override
        public void onSubscribeCompat(Disposable d) {
            WallpaperPresenter.this.addDisposable(d);
        }

        @Override
        public void onNextCompat(Object o) {
            XLog.e("mWallpaperDataProcessing", "mWallpaperDataProcessing");
            // With currentUrl "a", a bean whose downloadUrl is "a" changes nothing, while one with
            // "b" stores "b" and shows that bean; the old value is saved first so the comparison
            // still sees it.
            if (o instanceof WallpaperBean) {
                String current = currentUrl;
                currentUrl = ((WallpaperBean) o).downloadUrl;
                if (!TextUtils.equals(current, currentUrl)) {
                    viewer.get().setWallpaperBean((WallpaperBean) o);
                }
            } else {
                // A non-bean item resets to the default only if it is not already showing, so
                // repeated empty results do not redraw.
                if (!TextUtils.equals(currentUrl, "R.drawable.bg_launcher_default")) {
                    currentUrl = "R.drawable.bg_launcher_default";
                    viewer.get().setWallpaperBean(null);
                }
            }

        }

        @Override
        public void onErrorCompat(ApiException e) {
            super.onErrorCompat(e);
            // A failed query falls back to the default background the same way, once.
            if (!TextUtils.equals(currentUrl, "R.drawable.bg_launcher_default")) {
                currentUrl = "R.drawable.bg_launcher_default";
                viewer.get().setWallpaperBean(null);
            }
        }
    };

    /**
     * Synchronized so concurrent toggles do not interleave; turning it off disposes the timer but
     * leaves the field set.
     */
    @Override
    public synchronized void setAutoRefresh(boolean isContinual) {
        if (isContinual) {
            startRefresh();
        } else {
            if (null != refreshDisposable) {
                refreshDisposable.dispose();
            }
        }
    }

    @Override
    public void loadWallpaper() {
        wallpaperInteractor.queryWallpaperHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wallpaperObserver);
    }

    @Override
    public void startRefresh() {
        dispose(refreshDisposable);
        // Non-guest settings get no timer, though the previous one has already been disposed
        // above.
        if (settingsInteractor.isGuest()) {
            // The first tick comes after one full period, 10 seconds in debug builds and 3600
            // otherwise, so starting does not fetch at once; ticks arrive on RxJava's default
            // computation scheduler.
            Observable
                    .interval(BuildConfig.DEBUG ? 10 : 3600, TimeUnit.SECONDS)
                    .subscribe(new CompatSubscriber<Long>() {

                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            // Storing the handle lets setAutoRefresh and the next startRefresh
                            // cancel this timer.
                            WallpaperPresenter.this.addDisposable(refreshDisposable = d);
                        }

                        @Override
                        public void onNextCompat(Long tick) {
                            refreshWallpaper();
                        }
                    });
        }
    }

    @Override
    public void refreshWallpaper() {
        // Items reaching the UI thread while the viewer reports itself not visible are filtered
        // out before the observer, so currentUrl stays unchanged and a later visible refresh can
        // still apply them.
        wallpaperInteractor.queryWallpaperCategories()
                .doOnNext(o -> {
                    if (o instanceof WallpaperBean) {
                        wallpaperInteractor.downloadWallpaper((WallpaperBean) o)
                                .subscribe(new CompatSubscriber<Boolean>() {
                                    @Override
                                    public void onSubscribeCompat(Disposable d) {
                                        WallpaperPresenter.this.addDisposable(d);
                                    }

                                    @Override
                                    public void onNextCompat(Boolean aBoolean) {
                                    }
                                });
                    }
                })
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.ui())
                .filter(o -> viewer.get().isViewVisible())
                .subscribe(wallpaperObserver);
    }
}
