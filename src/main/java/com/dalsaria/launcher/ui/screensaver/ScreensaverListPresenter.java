/*
 * Loads screensavers for the list view and hands each result to it on the main thread.
 * loadScreensavers concatenates two sources. The first is the locally stored list, or a single
 * default Screensaver when nothing is stored. The second is, for VIP users only, remote JSON text
 * parsed into Screensaver objects. Because concat subscribes to the remote source only after the
 * local one completes, the view gets the local list first and then the remote list. The remote
 * list is empty for non-VIP users and on any fetch or parse error. The view is held weakly and
 * rechecked before each delivery.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * @desc ：屏保 list presenter
 */
public class ScreensaverListPresenter extends BasePresenter implements ScreensaverContract.Presenter {
    @Inject
    ScreensaverInteractor screensaverInteractor;
    @Inject
    ConfigStore           configInteractor;
    @Inject
    Gson           gson;
    @Inject
    SettingsStore preferences;

    /**
     * Weak so the presenter does not keep the view alive; it can be cleared at any time, so every
     * use calls get() again.
     */
    private WeakReference<ScreensaverContract.ScreensaverListView> viewer;

    /**
     * Injection runs first so every injected field is set before a load can start; the cast throws
     * ClassCastException if the viewer is not a ScreensaverListView.
     */
    public ScreensaverListPresenter(BaseViewer viewerInterface) {
        getPresenterComponent().inject(this);
        viewer = new WeakReference<>((ScreensaverContract.ScreensaverListView) viewerInterface);
        bind(viewerInterface);
    }

    /**
     * 请求屏保列表
     */
    @Override
    public void loadScreensavers() {
        // List order matters: concat subscribes to the remote fetch only after the local chain has
        // completed.
        List<Observable<List<Screensaver>>> fetchTaks = new ArrayList<>();
        // switchIfEmpty supplies the default only when the local source completes without
        // emitting, which is what fetchLocalScreensavers does for a null or empty query result.
        fetchTaks.add(fetchLocalScreensavers().switchIfEmpty(defaultScreensavers()));
        fetchTaks.add(fetchRemoteScreensavers());

        // The subscriber runs once for the local or default list and then once per list emitted by
        // the remote source.
        Observable.concat(fetchTaks)
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber<List<Screensaver>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<Screensaver> list) {
                        // Drops the result when the view is gone or has no context, so a load that
                        // finishes after the screen closes does nothing.
                        if (viewer != null && viewer.get() != null && viewer.get().context() != null) {
                            viewer.get().showScreensavers(list);
                        }
                    }
                });
    }

    /**
     * 本地屏保数据
     */
    private Observable<List<Screensaver>> fetchLocalScreensavers() {
        return Observable.create(new ObservableOnSubscribe<List<Screensaver>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Screensaver>> e) {
                // An exception here goes to onError through Observable.create and becomes an empty
                // list below; that list counts as an emission, so the default entry is not used in
                // that case.
                List<Screensaver> screensavers = screensaverInteractor.queryAllScreensavers();
                // Null or empty results emit nothing, which leaves it to switchIfEmpty to supply
                // the default.
                if (screensavers != null && screensavers.size() > 0) {
                    e.onNext(screensavers);
                }
                e.onComplete();
            }
        }).subscribeOn(AppSchedulers.db())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<Screensaver>>>() {
                    @Override
                    public ObservableSource<? extends List<Screensaver>> apply(Throwable throwable)
                            throws Exception {
                        return Observable.just(new ArrayList<Screensaver>());
                    }
                });
    }

    /**
     * 默认屏保数据
     */
    private Observable<List<Screensaver>> defaultScreensavers() {
        // A one-element list holding a Screensaver from its no-arg constructor, built when
        // loadScreensavers assembles the chain even if the local list turns out non-empty.
        return Observable.just(new ArrayList<Screensaver>() {{
            add(new Screensaver());
        }});
    }

    /**
     * 线上屏保数据
     */
    private Observable<List<Screensaver>> fetchRemoteScreensavers() {
        // 判断vip,只有Vip才有线上屏保
        if (preferences.isVipUser()) {
            // The VIP check runs once, when the chain is assembled, not at subscription; only this
            // branch fetches on the network scheduler.
            return screensaverInteractor.queryScreensaverText()
                    .map(new Function<String, List<Screensaver>>() {
                        @Override
                        public List<Screensaver> apply(String string)
                                throws Exception {
                            return parseScreensavers(string);
                        }

                        private List<Screensaver> parseScreensavers(String jsonData)
                                throws Exception {
                            // Expects an object whose data.list is an array, e.g.
                            // {"data":{"list":[{…},{…}]}} yields two Screensavers; a missing key
                            // or a non-object root throws, and onErrorResumeNext turns that into
                            // an empty list.
                            JsonArray array = new JsonParser().parse(jsonData).getAsJsonObject()
                                    .getAsJsonObject("data").getAsJsonArray("list");
                            List<Screensaver> screensavers = new ArrayList<>();
                            for (JsonElement element : array) {
                                // Each element is mapped separately with the injected Gson; one
                                // malformed element fails the whole list.
                                screensavers.add(gson.fromJson(element, new TypeToken<Screensaver>() {}.getType()));
                            }
                            return screensavers;
                        }
                    })
                    .onErrorResumeNext(
                            throwable -> {
                                // Any error in fetching or parsing yields an empty list, so the
                                // concatenated stream still completes normally.
                                return Observable.just(new ArrayList<Screensaver>());
                            }
                    ).subscribeOn(AppSchedulers.net());
        } else {
            // Non-VIP users get an empty list, which is still delivered to the view as the second
            // emission.
            return Observable.just(new ArrayList<Screensaver>());
        }

    }

}
