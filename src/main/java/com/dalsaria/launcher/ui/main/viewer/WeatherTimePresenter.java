/*
 * Presenter behind a weather and clock panel. It turns timestamps from timeInteractor into date,
 * lunar, weekday, festival and solar-term text plus a styled time string, and it loads weather for
 * a city code, locating the city over the network when none is stored. refreshWeather and
 * stopPolling both format through the shared timeFormatter, which pushes most fields to the view
 * as a side effect and returns the time span. refreshCalendar runs on a short-lived executor
 * thread guarded by weatherLock, and startPolling repeats refreshWeather and refreshCalendar every
 * hour.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.dalsaria.calendar.bean.LocationBean;
import com.dalsaria.calendar.bean.WeatherWrapper;
import com.dalsaria.calendar.ui.util.PreferenceHelper;
import com.dalsaria.calendar.util.CityData;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.LunarInfo;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.xlog.XLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class WeatherTimePresenter extends BasePresenter implements WeatherContract.Presenter {

    public static final String TAG = WeatherTimePresenter.class.getName();

    @Inject
    RemoteStore weatherInteractor;
    @Inject
    KeyValueStore preferenceInteractor;
    @Inject
    ConfigStore appStatusInteractor;
    @Inject
    SettingsStore thirdAppInteractor;
    @Inject
    LongValueStore timeInteractor;

    private WeakReference<WeatherContract.Viewer> viewer;
    /**
     * Disposable of the latest stopPolling subscription, disposed before the next one starts.
     */
    private Disposable timeSubscription;
    /**
     * Disposable of the hourly timer, kept so startPolling can replace a timer rather than stack a
     * second one.
     */
    private Disposable hourlyTimerSubscription;
    /**
     * Disposable of the in-flight weather request; each refreshCalendar run disposes it before
     * subscribing again.
     */
    private Disposable disposable;
    private io.reactivex.subjects.PublishSubject<String> refreshSubject = io.reactivex.subjects.PublishSubject.create();
    // Allows one weather request at a time; released on result or error
    Semaphore weatherLock = new Semaphore(1);

    public WeatherTimePresenter(BaseViewer viewer) {
        // Injection runs before the viewer is stored, so the @Inject stores are set before
        // anything else in the constructor.
        getPresenterComponent().inject(this);

        this.viewer = new WeakReference<>((WeatherContract.Viewer) viewer);
        bind(viewer);

        setup();
    }

    private void setup() {

    }


    @Override
    public void refreshWeather() {
        // Reads the latest timestamp on the db scheduler, sets it as the DateUtils time, then
        // formats it after observeOn, so timeFormatter runs on the main scheduler here and its
        // span goes to showTemperature.
        timeInteractor.getLatestCount()
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        DateUtils.setTime(new Date(aLong));
                    }
                })
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .map(this.timeFormatter)
                .subscribe(new CompatSubscriber<SpannableString>() {
                    @Override
                    public void onNextCompat(SpannableString s) {
                        viewer.get().showTemperature(s);
                        XLog.i("dev--->", TAG + "天气 获取当前时间 信息" + s);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        XLog.e("dev--->", TAG + "天气 获取当前时间失败");
                    }
                });
    }


    @Override
    public synchronized void refreshCalendar() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits up to 7 seconds for an earlier run to release weatherLock; on timeout
                    // or interruption the run is abandoned without holding the lock.
                    if (!weatherLock.tryAcquire(7, TimeUnit.SECONDS)) {
                        return;
                    }
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                    return;
                }
                XLog.i("requestWeather", "requestWeather");
                // Cancels any earlier weather subscription before starting a new one.
                if (disposable != null) {
                    disposable.dispose();
                }
                // The stored weatherCode, or an empty string, decides the path: a non-empty code
                // is used as is, and an empty one triggers a location lookup.
                Observable
                        .just(PreferenceHelper.getString2(PreferenceHelper.PrefFile.DATA, "weatherCode", ""))
                        .flatMap(new Function<String, ObservableSource<String>>() {
                                     @Override
                                     public ObservableSource<String> apply(String s) throws Exception {
                                         if (TextUtils.isEmpty(s)) {
                                             // throttleWithTimeout emits a response only after 3
                                             // seconds without a newer one, and the JSON is parsed
                                             // into LocationBean. The 5-second timeout plus
                                             // onErrorResumeNext turn any failure or delay into a
                                             // bean with status false.
                                             return weatherInteractor.fetchServerTime().throttleWithTimeout(3, TimeUnit.SECONDS)
                                                     .map(new Function<String, LocationBean>() {
                                                         @Override
                                                         public LocationBean apply(String s) throws Exception {
                                                             return new Gson().fromJson(s, LocationBean.class);
                                                         }
                                                     }).timeout(5, TimeUnit.SECONDS)
                                                     .onErrorResumeNext(new Function<Throwable, ObservableSource<LocationBean>>() {
                                                         @Override
                                                         public ObservableSource<LocationBean> apply(Throwable throwable) throws Exception {
                                                             LocationBean locationBean = new LocationBean();
                                                             locationBean.status = false;
                                                             return Observable.just(locationBean);
                                                         }
                                                     })
                                                     .map(new Function<LocationBean, String>() {
                                                         @Override
                                                         public String apply(LocationBean bean) throws Exception {
                                                             String cityCode;
                                                             // For a located bean, the city name is mapped to a
                                                             // code: a found code is saved under weatherCode and
                                                             // PREFS_CITY_CODE, while an unknown city falls back
                                                             // to 101010100 without saving it. A failed lookup
                                                             // reuses the stored code or, if none, the same
                                                             // fallback.
                                                             if (bean.status) {
                                                                 cityCode = CityData.getCityCode(bean.code.cityp);
                                                                 if (cityCode == null) {
                                                                     cityCode = "101010100";
                                                                 } else {
                                                                     PreferenceHelper.putString(PreferenceHelper.PrefFile.DATA, "weatherCode", cityCode);
                                                                     preferenceInteractor.putString("PREFS_CITY_CODE", cityCode);
                                                                 }
                                                             } else {
                                                                 cityCode = PreferenceHelper.getString2(PreferenceHelper.PrefFile.DATA, "weatherCode", "");
                                                                 if (TextUtils.isEmpty(cityCode)) {
                                                                     cityCode = "101010100";
                                                                 }
                                                             }

                                                             return cityCode;
                                                         }
                                                     });
                                         }
                                         return Observable.just(s);
                                     }
                                 }
                        )
                        .filter(s -> !TextUtils.isEmpty(s))
                        .flatMap(new Function<String, ObservableSource<WeatherWrapper>>() {
                            @Override
                            public ObservableSource<WeatherWrapper> apply(String s) throws Exception {
                                // Requests the notice for the city code and parses the JSON into
                                // WeatherWrapper.
                                return weatherInteractor.fetchNotice(s).map(new Function<String, WeatherWrapper>() {
                                    @Override
                                    public WeatherWrapper apply(String s) throws Exception {
                                        return new Gson().fromJson(s, WeatherWrapper.class);
                                    }
                                });
                            }
                        })
                        .doOnNext(new Consumer<WeatherWrapper>() {
                            @Override
                            public void accept(WeatherWrapper weatherWrapper) throws Exception {
                                // Releases weatherLock as soon as a wrapper arrives, still on the
                                // network scheduler, so the next refreshCalendar run can proceed
                                // while this result is delivered.
                                weatherLock.release();
                            }
                        })
                        .subscribeOn(AppSchedulers.net())
                        .observeOn(AppSchedulers.main())
                        .subscribe(new CompatSubscriber<WeatherWrapper>() {
                            @Override
                            public void onNextCompat(WeatherWrapper wrapper) {
                                // A wrapper without code is ignored; exceptions from showWeather
                                // are caught and printed, so they do not reach the stream's error
                                // path.
                                if (wrapper.code != null) {
                                    try {
                                        viewer.get().showWeather(wrapper.code);
                                    } catch (Exception e) {
                                        ThrowableExtension.printStackTrace(e);
                                    }
                                }
                            }

                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                // Kept so the next run can dispose this request.
                                disposable = d;
                            }

                            @Override
                            public void onErrorCompat(ApiException e) {
                                super.onErrorCompat(e);
                                // The error path also releases weatherLock, so a failed request
                                // does not make later runs wait out the 7-second timeout.
                                weatherLock.release();
                            }
                        });
            }
        });
        executor.shutdown();
    }


    @Override
    public void startPolling() {
        // Passes the old hourly timer to dispose first, so calling startPolling twice leaves a
        // single timer.
        dispose(hourlyTimerSubscription);

        // interval emits its first tick one hour after subscription, not immediately; each tick
        // reruns both refreshes.
        Observable.interval(1, TimeUnit.HOURS)
                .subscribeOn(AppSchedulers.net())
                .subscribe(new CompatSubscriber<Long>() {
                    @Override
                    public void onNextCompat(Long aLong) {
                        refreshWeather();
                        refreshCalendar();
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                        // Stored in addition to addDisposable, so a later startPolling can dispose
                        // just this timer.
                        hourlyTimerSubscription = d;
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });
    }

    @Override
    public void stopPolling() {
        // Disposes the previous total-count subscription, then formats getTotalCount and shows the
        // span through showSummary. Because map comes before observeOn, timeFormatter runs on
        // whichever thread getTotalCount emits on, while showSummary runs on the main scheduler.
        dispose(timeSubscription);
        timeInteractor.getTotalCount()
                .map(this.timeFormatter)
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber<SpannableString>() {
                    @Override
                    public void onNextCompat(SpannableString s) {
                        viewer.get().showSummary(s);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        timeSubscription = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        XLog.i("dev--->", "天气 获取当前时间失败");
                    }
                });
    }


    /**
     * Shared mapper from a timestamp to the time span. It also pushes five text fields to the
     * view, each only when non-empty: formatDate to showCity, the lunar date to showLunarDate, the
     * weekday to showDate, the festival to showWindInfo and the solar term to showHumidity.
     */
    private Function<Long, SpannableString> timeFormatter = new Function<Long, SpannableString>() {
        @Override
        public SpannableString apply(Long timestamp) throws Exception {
            XLog.i("dev---》", "当前时间戳-------=" + System.currentTimeMillis());
            String cityName = DateUtils.formatDate(new Date(timestamp));
            if (!TextUtils.isEmpty(cityName)) {
                viewer.get().showCity(cityName);
            }

            String lunarDate = new LunarInfo().getLunar();
            if (!TextUtils.isEmpty(lunarDate)) {
                viewer.get().showLunarDate(lunarDate);
            }

            String date = DateUtils.getWeekDay();
            if (!TextUtils.isEmpty(date)) {
                //天气中一直使用周
                viewer.get().showDate(date.replace("星期", "周"));
            }

            String windInfo = DateUtils.getFestival(timestamp, true);
            String humidity = DateUtils.getSolarTerm(timestamp);

            if (!TextUtils.isEmpty(windInfo)) {
                viewer.get().showWindInfo(windInfo);
            }

            if (!TextUtils.isEmpty(humidity)) {
                viewer.get().showHumidity(humidity);
            }


            String s = DateUtils.formatTime(timestamp, true);
            SpannableString span = new SpannableString(s);
            // formatTime has to return at least three characters. The last three get an absolute
            // size of scaleY(50); for an 8-character string the span covers indices 5 to 8, end
            // exclusive. A shorter string makes setSpan throw IndexOutOfBoundsException.
            span.setSpan(new AbsoluteSizeSpan(Gonzalez.getInstance().scaleY(50)),
                    s.length() - 3,
                    s.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            return span;
        }
    };
}
