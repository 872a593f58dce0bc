/*
 * Presenter of the "TV necessary" app store. refresh() loads the app categories from the
 * recommend-app server and turns each into a row model (recommended apps first, then the full
 * list), marking the apps already installed; loadRecommend() loads the current wallpaper for the
 * blurred background. onDownloadSuccess() reports a finished download.
 */
package com.dalsaria.launcher.ui.necessary;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.local.RecommendAppInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;
import com.dalsaria.launcher.statistics.DataReportConstant;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.launcher.ui.necessary.vm.RecommendAppBeanVm;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NecessaryPresenter extends BasePresenter implements NecessaryContract.NecessaryPresenter {

    @Inject
    WallpaperInteractor wallpaperInteractor;
    @Inject
    RecommendAppInteractor recommendAppInteractor;

    private WeakReference<NecessaryContract.NecessaryView> viewer;

    public NecessaryPresenter(BaseViewer viewer) {
        getPresenterComponent().inject(this);
        this.viewer = new WeakReference<>((NecessaryContract.NecessaryView) viewer);
        bind(viewer);
    }

    @Override
    public void refresh() {
        recommendAppInteractor.queryRecommendAppBeans()
                .map(this::toViewModels)
                .observeOn(AppSchedulers.ui())
                .subscribe(new CompatSubscriber<List<RecommendAppBeanVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        NecessaryPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<RecommendAppBeanVm> list) {
                        NecessaryContract.NecessaryView view = viewer.get();
                        if (view == null) {
                            return;
                        }
                        if (list.isEmpty()) {
                            view.showEmpty();
                        } else {
                            view.showApps(list);
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        NecessaryContract.NecessaryView view = viewer.get();
                        if (view != null) {
                            view.showContent();
                        }
                    }
                });
    }

    private List<RecommendAppBeanVm> toViewModels(List<RecommendAppBean> beans) {
        List<RecommendAppBeanVm> list = new ArrayList<>();
        for (RecommendAppBean bean : beans) {
            RecommendAppBeanVm vm = new RecommendAppBeanVm(bean);
            vm.loadRecommend();
            vm.loadList();
            vm.mergeApps();
            for (AppVm appVm : vm.getAllApps()) {
                // The title is kept apart because the item shows the download state in its place.
                appVm.title = appVm.getModel().apptitle;
                appVm.setSelected(AppUtils.isAppInstalled(appVm.getModel().packname));
            }
            list.add(vm);
        }
        return list;
    }

    @Override
    public void loadRecommend() {
        wallpaperInteractor.queryWallpaperHistory()
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.ui())
                .subscribe(new CompatSubscriber<Object>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        NecessaryPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Object o) {
                        NecessaryContract.NecessaryView view = viewer.get();
                        if (view != null) {
                            view.setWallpaperBean(o instanceof WallpaperBean ? (WallpaperBean) o : null);
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        NecessaryContract.NecessaryView view = viewer.get();
                        if (view != null) {
                            view.setWallpaperBean(null);
                        }
                    }
                });
    }

    @Override
    public void onDownloadSuccess(String id) {
        DownloadEntry entry = DownloadManager.getInstance(ZMApplication.instance).queryDownloadEntry(id);
        if (entry == null) {
            return;
        }
        DataReportUtil.getInstance().reportAppAction(entry.packName, entry.name, entry.md5v,
                ZMApplication.appSourceMap.get(entry.packName),
                DataReportConstant.APP_ACTION.VALUE_APP_ACTION_DOWNLOADED);
    }
}
