package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.app.AppManager;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ServerTimeInteractorImpl extends BaseInteractor implements LongValueStore {

    @Inject
    RemoteStore remoteStore;
    @Inject
    KeyValueStore keyValueStore;
    @Inject
    ConfigStore configStore;

    public ServerTimeInteractorImpl() {
        getComponent().inject(this);
    }

    @Override
    public Observable<Long> getLatestCount() {
        return Observable.just(NetworkUtils
                .isNetworkConnected(AppManager.getInstance().getApplication()))
                .flatMap(new Function<Boolean, Observable<Long>>() {
                    @Override
                    public Observable<Long> apply(Boolean isNetworkConnected) throws Exception {
                        return toServerTime(isNetworkConnected);
                    }

                    public Observable<Long> toServerTime(Boolean isNetworkConnected) {
                        if (isNetworkConnected) {
                            return fetchServerTimeFromNetwork();
                        }
                        return Observable.just(System.currentTimeMillis());
                    }
                })
                .onErrorResumeNext(e -> {
                        return Observable.just(System.currentTimeMillis());
                    }
                )
                .doOnNext(timestamp -> keyValueStore.putString(
                        "SERVER_TIME",
                        String.valueOf(timestamp)
                ));
    }

    /**
     * 先去服务器拿时间戳，不足13位时换算为毫秒
     */
    public Observable<Long> fetchServerTimeFromNetwork() {
        return remoteStore.fetchBannerUrl()
                .map(new Function<String, Long>() {
                    @Override
                    public Long apply(String s) throws Exception {
                        if (s.length() == 13) {
                            return Long.parseLong(s);
                        } else {
                            double d = Math.pow(10, (13 - s.length()));
                            return (long) (Long.parseLong(s) * d);
                        }
                    }
                });
    }

    // 每到整分钟推送一次基于已保存服务器时间的时间戳
    @Override
    public Observable<Long> getTotalCount() {
        String PREFERENCE_KEY = "SERVER_TIME";
        String serverTime = configStore.resolveKey(PREFERENCE_KEY);
        final long baseTime = Long.parseLong(serverTime == null ? "" + System.currentTimeMillis() : serverTime);
        long initialDelay =
                60 - baseTime / 1000 % 60;
        return Observable.interval(initialDelay, 60, TimeUnit.SECONDS).subscribeOn(AppSchedulers.net())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return addOffset(aLong);
                    }

                    public Long addOffset(Long time) {
                        long overTime = baseTime + (time + 1) * 60 * 1000;
                        return overTime;
                    }
                });
    }
}
