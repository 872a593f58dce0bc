/*
 * Backs the auto-clean settings screen: it loads installed third-party apps off the main thread,
 * marks those whose package names appear in the stored selection, and returns the list to the
 * viewer on the main thread. The selection is kept in settingsInteractor under the key
 * AUTO_CLEAN_APP_ARRAY as a ';'-joined string; saveSelectedApps writes it and loadApps reads it.
 * The enabled flag is read and written through stateInteractor. The viewer is held through a
 * WeakReference.
 */
package com.dalsaria.launcher.ui.autoclean;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.ui.autoclean.vm.GeneralItemVM;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rx.CompatSingleObserver;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.library.utils.AppUtils.AppItem;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class AutoCleanPresenter extends BasePresenter implements AutoCleanContract.Presenter {
    @Inject
    KeyValueStore settingsInteractor;
    @Inject
    SettingsStore stateInteractor;
    private WeakReference<AutoCleanContract.Viewer> viewer;
    /**
     * Filled from the stored string during loadApps and stays null if nothing has been stored; the
     * map step reads it once for each app.
     */
    private String[] selectedPackages;

    public AutoCleanPresenter(BaseViewer viewer) {
        // Injection runs first, so the interactors are set before any method can use them.
        getComponent().inject(this);
        this.viewer = new WeakReference<>((AutoCleanContract.Viewer) viewer);
        bind(viewer);
    }

    @Override
    public void loadApps() {
        // The installed-app lookup runs on the net scheduler. The stored selection is parsed in
        // doOnNext before flatMap, so selectedPackages is set before any item is mapped.
        Observable.create(new ObservableOnSubscribe<List<AppItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppItem>> emitter) {
                emitter.onNext(AppUtils.getInstalledApps("THIRD_APP"));
                emitter.onComplete();
            }
        }).subscribeOn(AppSchedulers.net())
                .doOnNext(new Consumer<List<AppItem>>() {
                    @Override
                    public void accept(List<AppItem> appItems) {
                        String selectedPackagesStr = settingsInteractor.getString("AUTO_CLEAN_APP_ARRAY");
                        selectedPackages = null;
                        if (!TextUtil.isEmpty(selectedPackagesStr)) {
                            // Example: "com.a;com.b;" splits to [com.a, com.b], because split
                            // drops the trailing empty string.
                            selectedPackages = selectedPackagesStr.split(";");
                        }
                    }
                })
                .flatMap(new Function<List<AppItem>, Observable<AppItem>>() {
                    @Override
                    public Observable<AppItem> apply(List<AppItem> items) throws Exception {
                        return Observable.fromIterable(items);
                    }
                })
                .map(new Function<AppItem, GeneralItemVM>() {
                    @Override
                    public GeneralItemVM apply(AppItem item) {
                        // Each app becomes a GeneralItemVM of type APP, selected only when
                        // TextUtil.isEquals matches its package name against a stored name; with
                        // the array above, com.b is selected and com.c is not.
                        GeneralItemVM itemVM = new GeneralItemVM(new GeneralItem());
                        itemVM.getModel().setPackageName(item.getPackageName());
                        itemVM.getModel().setType("APP");
                        if (selectedPackages != null) {
                            for (String selectedPackage : selectedPackages) {
                                if (TextUtil.isEquals(selectedPackage, item.getPackageName())) {
                                    itemVM.setSelected(true);
                                    break;
                                }
                            }
                        }
                        return itemVM;
                    }
                })
                .toList()
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSingleObserver<List<GeneralItemVM>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onSuccessCompat(List<GeneralItemVM> result) {
                        deliverItems(result);
                    }

                    private void deliverItems(List<GeneralItemVM> models) {
                        viewer.get().showItems(models);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        // On failure the viewer only gets a toast with the error message;
                        // showItems is not called.
                        viewer.get().showToast(e.getMessage());
                    }
                });

    }

    @Override
    public Observable<Boolean> observeEnabled() {
        // Observable.just reads the stored value once, when this method is called, emits that
        // single value and completes; later setEnabled calls are not pushed to earlier
        // subscribers.
        return Observable.just(stateInteractor.isFirstRun());
    }

    @Override
    public void setEnabled(boolean enabled) {
        stateInteractor.setWallpaperAuto(enabled);
    }

    @Override
    public void saveSelectedApps(String apps) {
     // Overwrites the whole stored selection under AUTO_CLEAN_APP_ARRAY, the key name that
     // CleanUtils.isWhitelisted also reads.
     settingsInteractor.putString("AUTO_CLEAN_APP_ARRAY", apps);
    }
}
