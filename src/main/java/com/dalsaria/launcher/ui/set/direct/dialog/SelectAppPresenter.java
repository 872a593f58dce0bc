/*
 * Loads the launchable installed apps for SelectAppDialog, off the main thread, and hands the list
 * to the dialog on the main thread.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.AppUtils.AppItem;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class SelectAppPresenter extends BasePresenter {

    public interface Viewer extends BaseViewer {
        void showApps(List<AppItem> apps);
    }

    private WeakReference<Viewer> viewer;

    @Inject
    public SelectAppPresenter(BaseViewer viewer) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((Viewer) viewer);
        bind(viewer);
    }

    public void loadApps() {
        Observable.fromCallable(AppUtils::getAllAppItems)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber<List<AppItem>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNextCompat(List<AppItem> apps) {
                        if (viewer.get() != null) {
                            viewer.get().showApps(apps);
                        }
                    }
                });
    }
}
