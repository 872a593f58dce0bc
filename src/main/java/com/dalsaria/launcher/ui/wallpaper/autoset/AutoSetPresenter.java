/*
 * Presenter of WallpaperLikeDialog, the liked categories of the automatic wallpaper change. When
 * the dialog's show animation ends it reads the cached categories (fetching them from the server
 * first when none are cached) and hands them to showWallpapers. A chosen category flips its
 * isSelect mark ("sp_iv_switch_open" = liked, which WallpaperTitleDao.queryTitles picks from) and
 * is saved.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class AutoSetPresenter extends BasePresenter implements WallpaperLikeContract.WallpaperLikePresenter {

    private static final String LIKED = "sp_iv_switch_open";

    @Inject
    WallpaperInteractor wallpaperInteractor;

    private WeakReference<WallpaperLikeContract.WallpaperLikeView> viewer;

    public AutoSetPresenter(BaseViewer viewer) {
        getPresenterComponent().inject(this);
        this.viewer = new WeakReference<>((WallpaperLikeContract.WallpaperLikeView) viewer);
        bind(viewer);
    }

    @Override
    public void onShowAnimated() {
        Observable.fromCallable(() -> {
            List<WallpaperTitleBean> titles = wallpaperInteractor.queryCachedWallpaperTitles();
            return titles == null ? new ArrayList<WallpaperTitleBean>() : titles;
        }).subscribeOn(AppSchedulers.db())
                .flatMap(titles -> titles.size() > 0 ? Observable.just(titles)
                        : wallpaperInteractor.fetchWallpaperTitles().map(this::titlesOf))
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber<List<WallpaperTitleBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<WallpaperTitleBean> titles) {
                        WallpaperLikeContract.WallpaperLikeView view = viewer.get();
                        if (view != null) {
                            view.showWallpapers(titles);
                        }
                    }
                });
    }

    private List<WallpaperTitleBean> titlesOf(WallpaperTitleResponse response) {
        return response.code == 0 && response.data != null ? response.data : new ArrayList<WallpaperTitleBean>();
    }

    @Override
    public void onItemClicked(WallpaperTitleBean item) {
        item.isSelect = TextUtils.equals(item.isSelect, LIKED) ? null : LIKED;
        wallpaperInteractor.saveWallpaperTitle(item);
    }
}
