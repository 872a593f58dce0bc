/*
 * Serves key-value settings from two stores. getString, putString and clearValue go through the
 * PreferenceCache and GlobalPreferenceDao pair, while getValue, putValue, removeValue and
 * getSessionId use SharedPrefs directly. DAO writes run on the db scheduler after the key's cached
 * entry has been evicted, and the callers are not told when they finish.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.support.annotation.Nullable;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.preference.PreferenceCache;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.utils.SharedPrefs;
import com.dalsaria.xfunc.function.ThrowingAction;
import com.dalsaria.xlog.XLog;

import javax.inject.Inject;

public class GlobalInteractorImpl extends BaseInteractor implements KeyValueStore {
    /**
     * Read side for getString; its entry for a key is evicted before each DAO save or delete of
     * that key.
     */
    @Inject
    PreferenceCache preferenceInteractor;
    @Inject
    GlobalPreferenceDao globalDao;
    @Inject
    SharedPrefs sharedPreferencesHelper;

    public GlobalInteractorImpl() {
        this.getComponent().inject(this);
    }

    @Override
    public String getString(String key) {
        return preferenceInteractor.getPreference(key);
    }

    @Nullable
    @Override
    public <T> T getValue(String key, Class<T> clazz) {
        // Only String and Boolean are supported, matched by exact Class identity. getValue(k,
        // boolean.class) or getValue(k, Integer.class) therefore returns null.
        if (clazz == String.class) {
            return (T) sharedPreferencesHelper.getString(key);
        } else if (clazz == Boolean.class) {
            return (T) Boolean.valueOf(sharedPreferencesHelper.getBoolean(key));
        }
        return null;
    }

    @Override
    public void removeValue(String key) {
        sharedPreferencesHelper.remove(key).apply();
    }

    /**
     * Values of any type other than String or Boolean are ignored without notice.
     */
    @Override
    public synchronized <T> void putValue(String key, T value) {
        if (value instanceof String) {
            sharedPreferencesHelper.putString(key, (String) value).apply();
        } else if (value instanceof Boolean) {
            sharedPreferencesHelper.putBoolean(key, (Boolean) value).apply();
        }
    }

    /**
     * Evicts the cache entry first, then schedules globalDao.saveKeyValue on the db scheduler, so
     * the method returns before the save runs. Both synchronized blocks lock this, so the inner
     * one re-enters the monitor already held.
     */
    @Override
    public void putString(final String key, final String value) {
        synchronized (this) {
            // Logs only the key, at error level, on every call.
            XLog.e("GlobalInteractorImpl", "key:" + key);
            synchronized (this) {
                preferenceInteractor.evict(key);
                runSafely(() -> globalDao.saveKeyValue(key, value))
                        .subscribeOn(AppSchedulers.db())
                        .subscribe(new CompatSubscriber<Void>() {
                            @Override
                            public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {

                            }

                            @Override
                            public void onNextCompat(Void aBoolean) {

                            }

                            // Errors go to CompatSubscriber's default handling; a successful save
                            // is ignored.
                            @Override
                            public void onErrorCompat(ApiException e) {
                                super.onErrorCompat(e);
                            }

                        });
            }

        }
    }

    /**
     * Uses the same evict-then-schedule order as putString, but deletes the key's row and takes no
     * lock.
     */
    @Override
    public void clearValue(final String key) {
        preferenceInteractor.evict(key);
        runSafely(new ThrowingAction() {
            @Override
            public void call() throws Throwable {
                globalDao.deleteByKey(key);
            }
        }).subscribeOn(AppSchedulers.db())
                .subscribe(new CompatSubscriber<Void>() {
                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNextCompat(Void result) {

                    }

                });
    }

    /**
     * Reads the session id from SharedPrefs under the fixed key shown, not from the DAO or the
     * cache.
     */
    @Override
    public String getSessionId() {
        return sharedPreferencesHelper.getString("SPLASH_DATA_SILENCE_INFO");
    }

}
