/*
 * Loads a wallpaper list by name and reports the result to the wallpaper main view. showMessage
 * asks the WallpaperInteractor for a WallpaperResponse and reduces it to a list of WallpaperBean.
 * Off the main thread it wraps each bean in a WallpaperBeanVm. Back on the main thread it tells
 * the view to show the list, show its empty state, or hide that state after an error. The view is
 * held weakly, and the presenter component fills in the interactors during construction.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("unused")
public class WallpaperPresenter extends BasePresenter implements WallpaperContract.WallpaperNameView {

    @Inject
    WallpaperInteractor wallpaperListInteractor;
    @Inject
    ConfigStore presetInteractor;
    @Inject
    ScreensaverInteractor collectionInteractor;

    /**
     * Held weakly so the presenter does not keep the view alive; every callback reaches the view
     * through get().
     */
    private WeakReference<WallpaperContract.WallpaperMainView> viewer;


    /**
     * The passed viewer must implement WallpaperMainView, or the cast throws ClassCastException.
     * Injection runs before bind, so the injected fields are already set when bind runs.
     */
    public WallpaperPresenter(BaseViewer viewer) {
        this.viewer = new WeakReference<>((WallpaperContract.WallpaperMainView) viewer);
        getPresenterComponent().inject(this);

        bind(viewer);
    }

    @Override
    public void showMessage(String name) {
        viewer.get().hideLoading();

        wallpaperListInteractor.fetchWallpapers(name)
                .flatMap(new Function<WallpaperResponse, ObservableSource<List<WallpaperBean>>>() {
                    @Override
                    public ObservableSource<List<WallpaperBean>> apply(WallpaperResponse response) throws Exception {
                        // A nonzero response code and a null imgs list both become an empty list,
                        // so the next step always gets a non-null list. For example, code 1 with
                        // ten images still yields an empty list and the view's empty state.
                        return response.code != 0 ? Observable.just(new ArrayList<WallpaperBean>()) : Observable.just(response.imgs == null ? new ArrayList<WallpaperBean>() : response.imgs);
                    }
                })
                .map(new Function<List<WallpaperBean>, List<WallpaperBeanVm>>() {
                    @Override
                    public List<WallpaperBeanVm> apply(List<WallpaperBean> wallpaperBeen) {
                        List<WallpaperBeanVm> viewModels = new ArrayList<>();
                        for (WallpaperBean wallpaperBean : wallpaperBeen) {
                            viewModels.add(new WallpaperBeanVm(wallpaperBean));
                        }
                        return viewModels;
                    }
                })
                .subscribeOn(AppSchedulers.background())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new CompatSubscriber<List<WallpaperBeanVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Registers the subscription through BasePresenter's addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        // After the base error handling, the empty state is hidden rather than
                        // shown.
                        super.onErrorCompat(e);
                        viewer.get().hideEmpty();
                    }

                    @Override
                    public void onNextCompat(List<WallpaperBeanVm> bs) {
                        // An empty list, for example from a nonzero response code, shows the empty
                        // state instead of the list.
                        if (bs == null || bs.size() == 0) {
                            viewer.get().showEmpty();
                        } else {
                            viewer.get().showList(bs);
                        }
                    }
                });
    }

}
