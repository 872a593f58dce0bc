/*
 * Presenter behind the auto-wallpaper switch. The setting is read through SettingsStore.isGuest
 * and written through setPushEnabled. The boolean from setPushEnabled is passed back so the screen
 * can tell whether saving worked. applyAutoWallpaper turns the chosen state into
 * UpdateWallpaperServiceEvent posts. When no titles are cached and the device is online, it
 * fetches wallpaper titles first.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import android.content.Context;

import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.bll.rxevents.UpdateWallpaperServiceEvent;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class WallpaperAutoSetPresenterImpl extends BasePresenter implements WallpaperAutoSetContract.WallpaperAutoSetPresenter {

    @Inject
    SettingsStore wallpaperSettingInteractor;
    @Inject
    WallpaperInteractor wallpaperTitleInteractor;

    /**
     * Held weakly so the presenter does not keep the screen alive; applyAutoWallpaper dereferences
     * it to get a Context.
     */
    private WeakReference<WallpaperAutoSetContract.WallpaperAutoSetView> viewer;

    public WallpaperAutoSetPresenterImpl(BaseViewer viewer) {
        // Injection runs first so both store fields are set before anything else uses the
        // presenter.
        getComponent().inject(this);

        this.viewer = new WeakReference<>((WallpaperAutoSetContract.WallpaperAutoSetView) viewer);
        bind(viewer);
    }


    @Override
    public void applyAutoWallpaper(Boolean openState) {
        if (openState) {
            List<WallpaperTitleBean> titles = wallpaperTitleInteractor.queryCachedWallpaperTitles();
            // Traced: on with cached titles posts start at once, and on with none cached and no
            // network also posts start at once. On with none cached and a connection fetches
            // titles on the io scheduler, then posts start whether the fetch emits or fails. So
            // start is posted in every on case.
            if (titles == null || titles.size() == 0) {
                Context context = viewer.get().context();
                if (NetworkUtils.isConnected(context)) {
                    wallpaperTitleInteractor.fetchWallpaperTitles()
                            .subscribeOn(AppSchedulers.io())
                            .subscribe(new CompatSubscriber() {
                                @Override
                                public void onSubscribeCompat(Disposable d) {

                                }

                                @Override
                                public void onErrorCompat(ApiException e) {
                                    UpdateWallpaperServiceEvent.postStartAutoWallpaper();
                                }

                                @Override
                                public void onNextCompat(Object o) {
                                    UpdateWallpaperServiceEvent.postStartAutoWallpaper();
                                }
                            });
                } else {
                    UpdateWallpaperServiceEvent.postStartAutoWallpaper();
                }

            } else {
                UpdateWallpaperServiceEvent.postStartAutoWallpaper();
            }
        } else {
            // Off never touches the cache or the network; it only posts the cancel event.
            UpdateWallpaperServiceEvent.postCancelAutoWallpaper();
        }
    }

    @Override
    public boolean trySaveAutoSet(Boolean openState) {
        return wallpaperSettingInteractor.setPushEnabled(openState);
    }

    @Override
    public boolean isAutoSetEnabled() {
        return wallpaperSettingInteractor.isGuest();
    }

}
