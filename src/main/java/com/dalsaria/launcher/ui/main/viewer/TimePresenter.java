/*
 * Keeps a clock label current: scheduleHourly starts a timer whose ticks call refreshTime, which
 * reads a millisecond value from the long-value store, turns it into a Date, formats it and hands
 * the text to the viewer. The viewer is held only weakly, so updates are skipped once it is gone.
 * Every subscription is registered through addDisposable, and the timer's handle is also kept in
 * timerDisposable so a later scheduleHourly can replace it.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TimePresenter extends BasePresenter implements TimeContract.Presenter {
    @Inject
    LongValueStore timeInteractor;
    @Inject
    SettingsStore settingsInteractor;
    @Inject
    KeyValueStore hourInteractor;
    private WeakReference<TimeContract.Viewer> viewer;
    private Disposable timerDisposable;

    /**
     * Injection runs first so the store fields are set before use; the cast throws
     * ClassCastException if the viewer does not implement TimeContract.Viewer.
     */
    public TimePresenter(BaseViewer viewer) {
        getPresenterComponent().inject(this);
        this.viewer = new WeakReference<>((TimeContract.Viewer) viewer);
        bind(viewer);
    }

    @Override
    public void onEvent(Context context, String event) {
        super.onEvent(context, event);
    }

    @Override
    public void scheduleHourly() {
        // Passing the earlier timer to dispose first keeps repeated calls from leaving several
        // hourly timers running; on the first call the field is still null.
        dispose(timerDisposable);
        // An initial delay of 0 makes the first tick, and so the first refresh, fire on
        // subscription, then once every hour.
        Observable.interval(0, 1, TimeUnit.HOURS)
                .subscribeOn(AppSchedulers.net())
                .subscribe(new CompatSubscriber<Long>() {

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        TimePresenter.this.addDisposable(d);
                        timerDisposable = d;
                    }

                    @Override
                    public void onNextCompat(Long tick) {
                        refreshTime();
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });
    }

    @Override
    public boolean isEnabled() {
        return settingsInteractor.isLocked();
    }


    @Override
    public void refreshTime() {
        // The read runs on the database scheduler and the result is delivered on the UI scheduler,
        // so showTime is called from the UI side.
        timeInteractor.getLatestCount()
                .map(aLong -> {
                    Date now = new Date();
                    // The stored value is read as milliseconds since the epoch, so 60000 becomes
                    // one minute after the epoch.
                    now.setTime(aLong);
                    return now;
                })
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.ui())
                .subscribe(new CompatSubscriber<Date>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        TimePresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Date date) {
                        displayTime(date);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        XLog.i("dev--->", "bar 获取当前时间失败");
                    }

                    private void displayTime(Date date) {
                        String obtain = DateUtils.formatTime(date, true);
                        // An empty formatted string leaves the label unchanged rather than
                        // blanking it.
                        if (TextUtils.isEmpty(obtain)) {
                            return;
                        }
                        if (viewer.get() != null) {
                            viewer.get().showTime(obtain);
                        }

                    }
                });
    }
}
