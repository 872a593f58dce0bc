/*
 * Runs one cleaning pass for the clean screen and reports the outcome to the viewer. startClean
 * wraps the application context in a single-item stream, runs CleanUtils.cleanAndReport on the io
 * scheduler and delivers the message on the main thread. A failure is reported as
 * showResult(null). The viewer is held through a WeakReference, and the subscription is handed to
 * addSubscription.
 */
package com.dalsaria.launcher.ui.autoclean;

import android.content.Context;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class CleanPresenter extends BasePresenter implements CleanContract.Presenter {
    @Inject
    KeyValueStore settingsInteractor;

    @Inject
    SettingsStore stateInteractor;
    private WeakReference<CleanContract.Viewer> viewer;

    /**
     * Injection runs before the viewer is stored and bound.
     */
    public CleanPresenter(BaseViewer viewer) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((CleanContract.Viewer) viewer);
        bind(viewer);
    }

    @Override
    public void startClean() {
        // Observable.just captures ZMApplication.instance when startClean is called; subscribeOn
        // moves the map, and so the cleaning, onto the io scheduler.
        Observable.just(ZMApplication.instance)
                .map(new Function<Context, String>() {
                    @Override
                    public String apply(Context context) throws Exception {
                        return CleanUtils.cleanAndReport(context);
                    }
                })
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        // Passing null tells CleanActivity there is no message, so it closes
                        // without a toast.
                        viewer.get().showResult(null);
                    }

                    @Override
                    public void onNextCompat(String str) {
                        viewer.get().showResult(str);
                    }
                });
    }
}
