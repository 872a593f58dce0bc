/*
 * Feeds a clock view with formatted time strings and a location line through RxJava subscriptions
 * that deliver on the main thread. Time values come from a LongValueStore and are formatted with
 * TimeUtils, and the stored PREFS_HOUR_FORMAT preference sets the boolean passed to
 * TimeUtils.getTime. The continuous time stream and the hourly timer each keep their own
 * Disposable, so restarting either one replaces the old subscription. One-shot refreshes and the
 * location load only register theirs with the base presenter.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;

import com.dalsaria.ZMApplication;
import com.dalsaria.calendar.util.TimeUtils;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.MarkerInteractor;
import com.dalsaria.launcher.ui.autoclean.CleanUtils;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ClockPresenter extends BasePresenter implements ClockContract.Presenter{
    @Inject
    KeyValueStore systemInfoInteractor;
    @Inject
    ConfigStore preferenceInteractor;
    @Inject
    SettingsStore shortcutInteractor;
    @Inject
    MarkerInteractor appInteractor;
    @Inject
    LongValueStore timeInteractor;
    /**
     * Held weakly so the presenter does not keep the view alive. Each result callback calls get()
     * at the moment its value arrives.
     */
    private WeakReference<ClockContract.Viewer> viewer;

    /**
     * The argument must implement ClockContract.Viewer, otherwise the cast throws
     * ClassCastException. Injection is requested before the view is stored and bound.
     */
    public ClockPresenter( BaseViewer view) {
        getComponent().inject(this);
        viewer = new WeakReference<>((ClockContract.Viewer)view);
        bind(view);
    }

    /**
     * Handle for the stream started by startTimeUpdates, kept so that a later call can dispose it
     * before subscribing again.
     */
    private Disposable hourSubscription;
    /**
     * Handle for the timer from startHourlyUpdates, replaced the same way on each restart.
     */
    private Disposable hourlySubscription;

    @Override
    public void refreshTime() {
        // Each call opens a new subscription and keeps no handle to it, registering it only
        // through addSubscription.
        timeInteractor.getLatestCount()
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new CompatSubscriber<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNextCompat(final Long aLong) {
                        updateTime(aLong);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        XLog.info("abc--->", "Top 获取当前时间失败");
                    }

                    public void updateTime(Long aLong) {
                        // The preference is read on every emission, so a changed hour format shows
                        // on the next update. The flag is false only when the stored value equals
                        // "12"; a stored "24", for example, gives true.
                        String prefsHourFormat = preferenceInteractor.resolveKey("PREFS_HOUR_FORMAT");
                        viewer.get().showTime(
                                TimeUtils.getHour(aLong),
                                TimeUtils.getTime(aLong, !TextUtil.isEquals("12", prefsHourFormat)),
                                TimeUtils.getDate(aLong)
                        );
                    }
                });
    }

    @Override
    public void startTimeUpdates() {
        // Disposing first keeps repeated calls from stacking streams. hourSubscription is then
        // reassigned in onSubscribeCompat.
        dispose(hourSubscription);
        timeInteractor.getTotalCount()
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new CompatSubscriber<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        hourSubscription = d;
                        addSubscription(d);
                    }

                    @Override
                    public void onNextCompat(final Long aLong) {
                        updateTime(aLong);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        XLog.info("abc--->", "Top 获取当前时间失败");
                    }

                    public void updateTime(Long aLong) {
                        String prefsHourFormat = preferenceInteractor.resolveKey("PREFS_HOUR_FORMAT");
                        // Passes the same three formatted values as refreshTime, in the same
                        // order, but calls showDateTime instead.
                        viewer.get().showDateTime(
                                TimeUtils.getHour(aLong),
                                TimeUtils.getTime(aLong, !TextUtil.isEquals("12", prefsHourFormat)),
                                TimeUtils.getDate(aLong)
                        );
                    }
                });
    }

    @Override
    public void loadLocation() {
        // The application context is mapped through CleanUtils.cleanAndReport on the io scheduler.
        // The resulting string reaches the view on the main thread.
        Observable.just(ZMApplication.instance)
                .map(new Function<Context, String>() {
                    @Override
                    public String apply(Context context) throws Exception {
                        return CleanUtils.cleanAndReport(context);
                    }
                }).subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new CompatSubscriber<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        // On failure the view is still called, with null, so it gets an answer
                        // either way.
                        viewer.get().showLocation(null);
                    }

                    @Override
                    public void onNextCompat(String s) {
                        viewer.get().showLocation(s);
                    }
                });
    }

    @Override
    public void startHourlyUpdates() {
        dispose(hourlySubscription);
        // The first tick comes one hour after subscribing and then every hour. The tick values 0,
        // 1, 2, … are ignored.
        Observable.interval(1, 1, TimeUnit.HOURS)
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new CompatSubscriber<Long>() {
                    @Override
                    public void onNextCompat(Long aLong) {
                        updateTime(aLong);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        hourlySubscription = d;
                        addSubscription(d);
                    }
                    // The error and completion callbacks are empty here, so if the timer ends the
                    // view is not told.
                    @Override
                    public void onErrorCompat(ApiException e) {
                    }
                    @Override
                    public void onCompleteCompat() {

                    }
                    public void updateTime(Long aLong) {
                        // Each tick starts a fresh refreshTime subscription instead of formatting
                        // the tick, so the displayed time comes from the store.
                        refreshTime();
                    }
                });
    }
}
