/*
 * Serves the edit-app dialog with AppInfo records from an AppInfoStore. Lookups and the delete run
 * on the caller's thread. Resetting the launch count and saving the topping flag run on the io
 * scheduler and announce the change through UpdateRecyclerViewDataEvent. The viewer is held weakly
 * and receives results only through showAppInfo.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class EditAppPresenter extends BasePresenter implements EditAppContract.Presenter {
    @Inject
    AppInfoStore appInteractor;

    /**
     * Held weakly so the presenter does not keep a closed dialog reachable; get() returns null
     * once the dialog is collected.
     */
    private WeakReference<EditAppContract.Viewer> viewer;

    public EditAppPresenter(BaseViewer viewer) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((EditAppContract.Viewer) viewer);
        bind(viewer);
    }

    @Override
    public void loadAppInfo(String packageName) {
        AppInfo info = appInteractor.getAppInfoByPackage(packageName);
        if (info == null) {
            info = appInteractor.getAppInfoByKey(packageName);
            appInteractor.saveAppInfo(info);
        }
        viewer.get().showAppInfo(info);
    }

    @Override
    public void uninstallApp(String packageName) {
        appInteractor.deleteAppInfo(packageName);
    }

    @Override
    public void resetStartCount(AppInfo info) {
        // Uses the same lookup fallback as loadAppInfo, then sets launch times to 0 and saves the
        // record on the io thread; completion on the main thread fires the reset event.
        Observable.<Void>create(emitter -> {
            AppInfo appInfo = appInteractor.getAppInfoByPackage(info.getPackageName());
            if (appInfo == null) {
                appInfo = appInteractor.getAppInfoByKey(info.getPackageName());
            }
            appInfo.setLaunchTimes(0);
            appInteractor.saveAppInfo(appInfo);
            emitter.onComplete();
            return;
        }).subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new CompatSubscriber<Void>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    // The Observable only completes, so onNextCompat never runs; errors are
                    // swallowed and no event fires for them.
                    @Override
                    public void onNextCompat(Void aVoid) {
                        onCompleted(aVoid);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                    }

                    @Override
                    public void onCompleteCompat() {
                        onCompleted(null);
                    }

                    public void onCompleted(Void aVoid) {
                        UpdateRecyclerViewDataEvent.ResetAppEvent();
                    }
                });
    }

    @Override
    public void toggleTopping(AppInfo info) {
        // Saves the AppInfo whose topping flag the dialog has already flipped and fires the
        // topping event from the io thread; with no observeOn, nothing returns to the main thread.
        Observable
                .<Void>create(emitter -> {
                    appInteractor.saveAppInfo(info);
                    UpdateRecyclerViewDataEvent.ToppingEvent();
                    emitter.onComplete();
                })
                .subscribeOn(AppSchedulers.io())
                .subscribe(new CompatSubscriber<Void>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(Void aVoid) {
                        onCompleted(aVoid);
                    }

                    public void onCompleted(Void aVoid) {
                    }
                });
    }
}
