/*
 * Loads the global configuration for a view, caching each fetched value as JSON and falling back
 * to that cache when the fetch fails. The view is held weakly, so a view that has been collected
 * is never called and no result keeps it alive. The subscription is handed to the presenter
 * through addDisposable, so it is tracked with the presenter's other disposables.
 */
package com.dalsaria.launcher.ui.set;

import android.text.TextUtils;

import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.launcher.bll.interactor.base.GlobalConfig;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

/**
 * App信息——关于界面
 */
public class GlobalConfigPresenterImpl extends BasePresenter implements GlobalConfigContract.GlobalConfigPresenter {

    @Inject
    RemoteStore configRepository;

    @Inject
    KeyValueStore configStore;

    private WeakReference<GlobalConfigContract.GlobalConfigView> viewer;

    /**
     * Fields must be injected first. The viewer is cast to GlobalConfigView, so passing any other
     * BaseViewer throws ClassCastException here.
     */
    public GlobalConfigPresenterImpl(BaseViewer viewer) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((GlobalConfigContract.GlobalConfigView) viewer);
        bind(viewer);
    }

    @Override
    public void loadGlobalConfig() {
        // The doOnNext sits before observeOn, so the cache write runs on the emitting thread
        // rather than the observe scheduler, and it finishes before the view receives the value.
        configRepository.fetchGlobalConfig()
                .doOnNext(globalConfig -> {
                    if (globalConfig != null) {
                        // Stores under the same GLOBAL_CONFIG key that onErrorCompat reads back.
                        configStore.putString("GLOBAL_CONFIG", JsonUtils.toJson(globalConfig));
                    }
                })
                .observeOn(AppSchedulers.observeScheduler())
                .subscribeOn(AppSchedulers.subscribeScheduler())
                .subscribe(new CompatSubscriber<GlobalConfig>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        GlobalConfigPresenterImpl.this.addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(GlobalConfig globalConfig) {
                        showConfig(globalConfig);
                    }

                    public void showConfig(GlobalConfig globalConfig) {
                        // A cleared weak reference means the view is gone, and the result is
                        // dropped.
                        if (viewer.get() != null) {
                            viewer.get().showGlobalConfig(globalConfig);
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        if (viewer.get() != null) {
                            // Fall back to the cached config
                            String globalConfig = configStore.getString("GLOBAL_CONFIG");
                            // An empty or absent cache shows nothing, so the view keeps whatever
                            // it had. For example, a failed fetch on first run with no stored JSON
                            // leaves the view untouched.
                            if (!TextUtils.isEmpty(globalConfig)) {
                                GlobalConfig o = null;
                                try {
                                    o = JsonUtils.fromJson(globalConfig, GlobalConfig.class);
                                    viewer.get().showGlobalConfig(o);
                                } catch (Exception ignore) {
                                    // A stored string that no longer parses is reported to the
                                    // view as a null config instead of being dropped silently.
                                    viewer.get().showGlobalConfig(null);
                                }
                            }
                        }
                    }
                });
    }
}
