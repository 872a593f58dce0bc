/*
 * Presenter for a collection of stored wallpapers. It loads every wallpaper from the cache
 * database, wraps each in a WallpaperBeanVm and hands the list to a WallpaperCollectionView. It
 * also writes back a changed item and then scrolls the view to that item. Both operations are
 * RxJava chains that query or update on the db scheduler and deliver on the main thread, and each
 * registers its Disposable through BasePresenter's addDisposable. The view is reached only through
 * a WeakReference set in the constructor.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperCacheInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperCollectionView;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract.WallpaperItemView;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CollectionPresenter extends BasePresenter implements WallpaperItemView {


    /**
     * Set once in the constructor from the BaseViewer cast to WallpaperCollectionView, and
     * dereferenced with get() in every view callback below.
     */
    private WeakReference<WallpaperCollectionView> viewer;

    /**
     * These four fields are filled by getPresenterComponent().inject(this) in the constructor and
     * stay null until that call returns.
     */
    @Inject WallpaperInteractor wallpaperInteractor;
    @Inject ConfigStore configInteractor;
    @Inject WallpaperCacheInteractor wallpaperDbInteractor;
    @Inject ScreensaverInteractor wxInteractor;

    /**
     * The BaseViewer must also be a WallpaperCollectionView, or the cast throws
     * ClassCastException; injection happens before bind(baseViewer), so the interactor fields are
     * already set when the presenter is bound.
     */
    public CollectionPresenter(BaseViewer baseViewer) {
        viewer = new WeakReference<>((WallpaperCollectionView) baseViewer);
        getPresenterComponent().inject(this);
        bind(baseViewer);
    }

    @Override
    public void refreshCurrent() {
        viewer.get().hideLoading();
        Observable.create(new ObservableOnSubscribe<List<WallpaperBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WallpaperBean>> e) throws Exception {
                // A null result from the cache query is turned into an empty list, so the map step
                // and the empty check in onNextCompat get a list in either case.
                List<WallpaperBean> wallpaperBeans = wallpaperDbInteractor.queryAllWallpapers();
                if (wallpaperBeans == null) {
                    e.onNext(new ArrayList<WallpaperBean>());
                } else {
                    e.onNext(wallpaperBeans);
                }
                e.onComplete();
            }
        }).subscribeOn(AppSchedulers.db()).map(new Function<List<WallpaperBean>, List<WallpaperBeanVm>>() {
            @Override
            public List<WallpaperBeanVm> apply(List<WallpaperBean> beans) throws Exception {
                return toViewModels(beans);
            }

            // Wraps each bean one to one in a WallpaperBeanVm and keeps the query order; an empty
            // input gives an empty output list.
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
                // After the base error handling, the view is told to hide its empty state rather
                // than show it.
                super.onErrorCompat(apiException);
                viewer.get().hideEmpty();
            }

            @Override
            public void onNextCompat(List<WallpaperBeanVm> wallpaperBeanVms) {
                // No rows, for example a null query result that was turned into an empty list,
                // shows the empty view; one or more rows go to showList.
                if (wallpaperBeanVms == null || wallpaperBeanVms.size() == 0){
                    viewer.get().showEmpty();
                } else {
                    viewer.get().showList(wallpaperBeanVms);
                }
            }
        });
    }

    @Override
    public void onItemChanged(final int position, final WallpaperBean wallpaper) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    wallpaperDbInteractor.updateWallpaper(wallpaper);
                    e.onNext(true);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).subscribeOn(AppSchedulers.db()).observeOn(AppSchedulers.main()).subscribe(new CompatSubscriber<Boolean>() {
            @Override
            public void onNextCompat(Boolean aBoolean) {
                onResult(aBoolean);
            }

            public void onResult(Boolean sucess) {
                viewer.get().scrollTo(position);
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }
}
