/*
 * Scheduler shortcuts of the flames module (also used by the launcher): transformers that
 * subscribe on the provider's database or network pool or observe on the main thread, and the
 * database and main schedulers themselves. ProviderSchedulers must be initialised first
 * (FlamesManager.initProvider).
 */
package com.dalsaria.flames.provider.support.bridge.compat;

import com.dalsaria.flames.provider.bll.application.configuration.scheduler.ProviderSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxCompat {

    private RxCompat() {
    }

    public static <T> ObservableTransformer<T, T> observableOnMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> subscribeOnDb() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(ProviderSchedulers.db());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> subscribeOnNet() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(ProviderSchedulers.net());
            }
        };
    }

    public static Scheduler getSchedulerOnDb() {
        return ProviderSchedulers.db();
    }

    public static Scheduler getSchedulerOnMain() {
        return AndroidSchedulers.mainThread();
    }
}
