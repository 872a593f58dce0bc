/*
 * Presenter for a second launcher screen that loads the app grid and icon overrides and counts
 * available app updates. Refresh requests from requestAppList, showAppList and refreshIfNeeded all
 * go through one debounced subject built in the constructor. On a background scheduler, that
 * subject rebuilds BeautifulIconCache from the local icon table, then queries the general items
 * and hands each list to the view on the main scheduler. checkAppUpdates and refreshShortcuts each
 * start their own one-shot chain and hand its disposable to addDisposable. The view is held
 * weakly, and the refresh and shortcut paths skip it once it has been collected.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.BeautifulIconInteractor;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.UpdateCountEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.help.BeautifulIconCache;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class SecondScreenPresenter extends BasePresenter
        implements SecondScreenContract.SecondScreenActions {
    @Inject
    KeyValueStore preferenceInteractor;
    @Inject
    SettingsStore thirdAppInteractor;
    @Inject
    RecommendStore usbInteractor;
    @Inject
    BeautifulIconInteractor appIconRepository;

    /**
     * Trigger for the refresh pipeline; the emitted string is never read, only the timing of each
     * onNext matters.
     */
    private io.reactivex.subjects.PublishSubject<String> refreshSubject;
    /**
     * Reads of this reference return null once the view has been collected.
     */
    private WeakReference<SecondScreenContract.SecondScreenView> viewer;
    /**
     * Upstream subscription of the refresh pipeline, kept so the subscriber can ask for one list
     * at a time.
     */
    private Subscription subscription;
    private LinkedHashMap<String, AppUtils.AppItem> appVersionMap;
    private StringBuilder appPackageNames;

    public SecondScreenPresenter(BaseViewer viewer) {
        // Fills the @Inject fields first, so they are set before any request can reach the
        // pipeline callbacks that read them.
        getPresenterComponent().inject(this);
        // The cast throws ClassCastException unless the viewer passed in also implements
        // SecondScreenView.
        this.viewer = new WeakReference<>((SecondScreenContract.SecondScreenView) viewer);

        bind(viewer);

        refreshSubject = io.reactivex.subjects.PublishSubject.create();
        // DROP turns the subject into a Flowable that discards triggers arriving with no
        // outstanding demand. debounce waits for 300 ms of quiet, so a burst of requestAppList
        // calls within that window yields a single reload carried by the last trigger.
        refreshSubject
                .toFlowable(io.reactivex.BackpressureStrategy.DROP)
                .debounce(300, TimeUnit.MILLISECONDS)
                .doOnNext(
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                Log.d(
                                        "SecondScreenPresenter",
                                        "accept:requestBeautifulListFromLocal thread name  "
                                                + Thread.currentThread().getName());
                                // This step runs before the item query, so BeautifulIconCache
                                // already holds the current package-to-icon map when the new list
                                // reaches the view.
                                List<BeautifulIconEntity> beautifulIcons =
                                        appIconRepository.queryBeautifulIcons();

                                // Entries with an empty package name are skipped; if two entries
                                // share a package, the later one's URL replaces the earlier one in
                                // the map.
                                HashMap<String, String> map = new HashMap<>();
                                for (BeautifulIconEntity beautifulIcon : beautifulIcons) {
                                    String packageName = beautifulIcon.getPackageName();
                                    String iconUrl = beautifulIcon.getIconUrl();

                                    if (!TextUtils.isEmpty(packageName)) {
                                        map.put(packageName, iconUrl);
                                    }
                                }

                                BeautifulIconCache.setBeautyIconMap(map);
                            }
                        })
                .flatMap(
                        new Function<String, Publisher<ArrayList<GeneralItem>>>() {
                            @Override
                            public Publisher<ArrayList<GeneralItem>> apply(String s) throws Exception {
                                Log.d(
                                        "SecondScreenPresenter",
                                        "apply: requestAppListt hread name  " + Thread.currentThread().getName());
                                // Each trigger becomes a fresh query of the general items, merged
                                // into the single stream the subscriber receives.
                                return appIconRepository.queryGeneralItems().toFlowable(io.reactivex.BackpressureStrategy.DROP);
                            }
                        })
                .subscribeOn(AppSchedulers.async())
                .retry()
                .observeOn(AppSchedulers.main())
                .subscribe(
                        new Subscriber<ArrayList<GeneralItem>>() {
                            @Override
                            public void onSubscribe(Subscription subscription) {
                                // Keeps the subscription so onNext can ask for the next list; the
                                // initial request(1) opens demand for exactly one list.
                                SecondScreenPresenter.this.subscription = subscription;
                                SecondScreenPresenter.this.subscription.request(1);
                            }

                            @Override
                            public void onNext(ArrayList<GeneralItem> generalItems) {
                                XLog.i("SecondScreenPresenter", "requestAppList 获取数据=" + generalItems.size());
                                // If the view has been collected, the list is dropped, but demand
                                // is still renewed below so later refreshes keep flowing.
                                SecondScreenContract.SecondScreenView view = SecondScreenPresenter.this.viewer.get();
                                if (view != null) {
                                    view.showApps(generalItems);
                                }
                                // Asks for one more list only after the current one has been
                                // handed over, so lists reach the view one at a time.
                                if (subscription != null) {
                                    subscription.request(1);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                XLog.e("SecondScreenPresenter", "requestAppList error: " + t);
                                if (subscription != null) {
                                    subscription.request(1);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
    }

    @Override
    public void requestAppList() {
        XLog.i("SecondScreenPresenter", "requestAppList 获取数据");
        // Only feeds the debounced subject; the actual reload happens asynchronously, at least 300
        // ms later.
        refreshSubject.onNext("");
    }

    @Override
    public void checkAppUpdates() {
        // Returns at once unless com.dalvino is installed, isSoundOn is true and the network is
        // connected. The network check reads the view's context, so the view has to be alive when
        // this runs.
        if (!AppUtils.isAppInstalled("com.dalvino")) {
            return;
        }
        if (!thirdAppInteractor.isSoundOn()) {
            return;
        }

        if (!NetworkUtils.isConnected(viewer.get().context())) {
            return;
        }

        // These are fresh locals on each call, shadowing the fields of the same names: the builder
        // collects package names and the map looks up each installed app by package name.
        final LinkedHashMap<String, AppUtils.AppItem> appVersionMap = new LinkedHashMap<>();
        final StringBuilder appPackageNames = new StringBuilder();
        Observable.create(
                new ObservableOnSubscribe<List<AppUtils.AppItem>>() {
                    @Override
                    public void subscribe(
                            ObservableEmitter<List<AppUtils.AppItem>> e) throws Exception {
                        // Clears the builder at subscription time, so a resubscription starts from
                        // an empty name list.
                        appPackageNames.setLength(0);
                        // Emits the whole installed-app list once and completes; the flatMap below
                        // splits it into single items.
                        e.onNext(AppUtils.getAppsInfo("THIRD_APP"));
                        e.onComplete();
                    }
                })
                .flatMap(
                        new Function<List<AppUtils.AppItem>, ObservableSource<AppUtils.AppItem>>() {
                            @Override
                            public ObservableSource<AppUtils.AppItem> apply(List<AppUtils.AppItem> appVersions) throws Exception {
                                return Observable.fromIterable(appVersions);
                            }
                        })
                .filter(
                        new Predicate<AppUtils.AppItem>() {
                            @Override
                            public boolean test(AppUtils.AppItem appVersion) throws Exception {
                                // Null entries from getAppsInfo are dropped before anything reads
                                // their package name.
                                return appVersion != null;
                            }
                        })
                .doOnNext(
                        new Consumer<AppUtils.AppItem>() {
                            @Override
                            public void accept(AppUtils.AppItem appVersion) throws Exception {
                                // Builds a comma-terminated list, e.g. apps a and b give "a,b,". A
                                // repeated package appears twice in the string, while the map
                                // keeps only the last item.
                                appPackageNames.append(appVersion.getPackageName()).append(",");
                                appVersionMap.put(appVersion.getPackageName(), appVersion);
                            }
                        })
                .toList()
                .map(
                        new Function<List<AppUtils.AppItem>, String>() {
                            @Override
                            public String apply(List<AppUtils.AppItem> appVersions) throws Exception {
                                // Runs once, after toList has collected every item, so the check
                                // sees the full string. com.dalvino is appended with a semicolon
                                // when it is installed but was not among the listed apps, e.g.
                                // "a,b," becomes "a,b,com.dalvino;".
                                if (!appPackageNames.toString().contains("com.dalvino")
                                        && AppUtils.isAppInstalled("com.dalvino")) {
                                    appPackageNames
                                            .append("com.dalvino")
                                            .append(";");
                                }
                                return appPackageNames.toString();
                            }
                        })
                .toObservable()
                .flatMap(
                        new Function<String, ObservableSource<? extends List<DalsariaAppInfo>>>() {
                            @Override
                            public ObservableSource<? extends List<DalsariaAppInfo>> apply(String featureKeywords)
                                    throws Exception {
                                // Sends the joined package-name string as the query keyword and
                                // continues with the returned app-info list.
                                return (appIconRepository.queryDalsariaApps(featureKeywords));
                            }
                        })
                .map(
                        new Function<List<DalsariaAppInfo>, Integer>() {
                            @Override
                            public Integer apply(List<DalsariaAppInfo> dalsariaAppInfoList) throws Exception {
                                // Counts apps whose server appcode is numerically greater than the
                                // installed version code, e.g. appcode "12" against local version
                                // 10 counts one. Server entries for packages not in appVersionMap
                                // are ignored, and a non-numeric appcode makes parseInt throw,
                                // ending the chain with an error.
                                int updateCount = 0;

                                for (DalsariaAppInfo dalsariaAppInfo : dalsariaAppInfoList) {
                                    AppUtils.AppItem appVersion = appVersionMap.get(dalsariaAppInfo.baoming);
                                    if (appVersion != null) {
                                        if (Integer.parseInt(dalsariaAppInfo.appcode) > appVersion.getVersionCode()) {
                                            updateCount++;
                                        }
                                    }
                                }
                                // The count is stored as a string under UPDATE_COUNT on every
                                // successful run, including zero, still on the async scheduler.
                                preferenceInteractor.putString(
                                        "UPDATE_COUNT", String.valueOf(updateCount));
                                return updateCount;
                            }
                        })
                .subscribeOn(AppSchedulers.async())
                .observeOn(AppSchedulers.main())
                .subscribe(
                        new CompatSubscriber<Integer>() {
                            @Override
                            public void onNextCompat(Integer integer) {
                                // Only a positive count posts UpdateCountEvent; a zero count is
                                // stored but not announced.
                                if (integer > 0) {
                                    EventBus.getInstance().post(new UpdateCountEvent());
                                }
                            }

                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                addDisposable(d);
                            }
                        });
    }

    /**
     * Reloads only when the presence of a USB-type item disagrees with canChangeState. For
     * example, a list with a USB item and canChangeState false reloads, as does a list without one
     * and canChangeState true; the two matching cases do nothing. An empty list counts as having
     * no USB item.
     */
    @Override
    public synchronized void showAppList(boolean canChangeState, List<GeneralItem> generalItems) {
        boolean oldHasUsbApp = false;
        for (GeneralItem generalItem : generalItems) {
            if (TextUtils.equals(generalItem.getType(), "USB")) {
                oldHasUsbApp = true;
            }
        }

        if (oldHasUsbApp) {
            if (!canChangeState) {
                requestAppList();
            }
        } else {
            if (canChangeState) {
                requestAppList();
            }
        }
    }

    @Override
    public void refreshIfNeeded() {
        // Reloads the list only while isSilenceEnabled reports false; otherwise the call does
        // nothing.
        if (!usbInteractor.isSilenceEnabled()) {
            requestAppList();
        }
    }

    @Override
    public void refreshShortcuts() {
        // Fetches icon overrides with queryBeautifulIconsAsync, saves them locally and installs
        // them in BeautifulIconCache; the view's icons are redrawn only when setBeautyIconMap
        // returns true.
        appIconRepository
                .queryBeautifulIconsAsync()
                .subscribeOn(AppSchedulers.async())
                .map(
                        new Function<List<BeautifulIconEntity>, Map>() {
                            @Override
                            public Map apply(List<BeautifulIconEntity> beautifulIconEntities)
                                    throws Exception {
                                // Saving happens on the async scheduler, inside map, before the
                                // in-memory map is built.
                                appIconRepository.saveBeautifulIcons(beautifulIconEntities);
                                Map<String, String> map = new HashMap<>();
                                for (BeautifulIconEntity beautifulIcon : beautifulIconEntities) {
                                    String packagName = beautifulIcon.getPackageName();
                                    // As in the refresh pipeline, empty package names are skipped
                                    // and a repeated package keeps the last URL.
                                    if (!TextUtils.isEmpty(packagName)) {
                                        map.put(packagName, beautifulIcon.getIconUrl());
                                    }
                                }
                                // ShortCutReFresh acts as a one-shot flag: when it is true, it is
                                // cleared and an UpdateRecyclerViewDataEvent with argument 6 is
                                // posted, so later calls skip the post until the flag is set
                                // again.
                                if (preferenceInteractor.getValue("ShortCutReFresh", Boolean.class)) {
                                    preferenceInteractor.putValue("ShortCutReFresh", false);
                                    EventBus.getInstance().post(new UpdateRecyclerViewDataEvent(6));
                                }
                                return map;
                            }
                        })
                .observeOn(AppSchedulers.main())
                .subscribe(
                        new CompatSubscriber<Map>() {
                            @Override
                            public void onNextCompat(Map map) {
                                // refreshIcons runs only when setBeautyIconMap reports true and
                                // the view is still alive.
                                if (BeautifulIconCache.setBeautyIconMap(map)) {
                                    SecondScreenContract.SecondScreenView secondScreenView = viewer.get();
                                    if (secondScreenView != null) {
                                        secondScreenView.refreshIcons();
                                    }
                                }
                            }

                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                addDisposable(d);
                            }
                        });
    }
}
