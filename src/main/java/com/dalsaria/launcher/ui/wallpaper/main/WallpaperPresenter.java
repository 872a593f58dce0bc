/*
 * Supplies wallpaper titles to a title view by merging locally stored titles with a network fetch.
 * loadTitles fetches on the network scheduler, puts the stored list first and the fetched data
 * after it in a map step, and delivers the result on the main scheduler. A nonzero response code
 * or an error falls back to showing only the stored titles. The view is held through a weak
 * reference, and each subscription is handed to addDisposable. Construction injects dependencies
 * before binding the view, so the fields are set before any call.
 */
package com.dalsaria.launcher.ui.wallpaper.main;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperCacheInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class WallpaperPresenter extends BasePresenter implements WallpaperContract.WallpaperSettingPresenter {
    @Inject
    ConfigStore wallpaperInteractor;
    @Inject
    WallpaperInteractor titleInteractor;
    @Inject
    ScreensaverInteractor remoteInteractor;
    @Inject
    KeyValueStore settingsInteractor;
    @Inject
    WallpaperCacheInteractor localInteractor;

    /**
     * Weak reference so the presenter does not keep the view alive; the cast in the constructor
     * requires the passed viewer to implement WallpaperTitleView.
     */
    private WeakReference<WallpaperContract.WallpaperTitleView> viewer;

    public WallpaperPresenter(BaseViewer baseViewer) {
        super();
        // Injection runs first so the interactor fields are set before anything else uses them.
        getPresenterComponent().inject(this);
        viewer = new WeakReference<>((WallpaperContract.WallpaperTitleView) baseViewer);
        bind(baseViewer);
    }

    @Override
    public List<WallpaperTitleBean> getWallpaperTitles() {
        // Reads titles through the title interactor's local query; this is also the fallback
        // source when the network path fails.
        return titleInteractor.queryWallpaperTitles();
    }

    @Override
    public void loadTitles() {
        // Runs off the main thread: stored titles come first and fetched titles are appended after
        // them, and a null fetched list leaves only the stored ones. Example: two stored titles
        // plus three fetched gives five, with the stored two first.
        titleInteractor.fetchWallpaperTitles().map(response -> {
            List<WallpaperTitleBean> localCache = getWallpaperTitles();
            if (response.data != null) {
                localCache.addAll(response.data);
            }
            response.data = localCache;
            return response;
        }).subscribeOn(AppSchedulers.net()).observeOn(AppSchedulers.main()).subscribe(new CompatSubscriber<WallpaperTitleResponse>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
                WallpaperPresenter.this.addDisposable(d);
            }

            @Override
            public void onNextCompat(WallpaperTitleResponse wallpaperResponse) {
                handleResponse(wallpaperResponse);
            }

            public void handleResponse(WallpaperTitleResponse response) {
                // Code 0 counts as success; any other code discards the merged list and shows a
                // fresh local query.
                if (response.code == 0) {
                    viewer.get().showTitles(response.data);
                } else {
                    showCachedTitles();
                }

            }


            @Override
            public void onErrorCompat(ApiException error) {
                // The base subscriber handles the error first, then the view still gets the stored
                // titles.
                super.onErrorCompat(error);
                showCachedTitles();
            }
        });
    }

    private void showCachedTitles() {
        viewer.get().showTitles(getWallpaperTitles());
    }
}
