package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.preference.PreferenceCache;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.library.utils.SharedPrefs;

import javax.inject.Inject;

public class KeyValueInteractorImpl extends BaseInteractor implements ConfigStore {

    @Inject
    PreferenceCache preferenceCache;
    @Inject
    SharedPrefs sharedPrefs;

    public KeyValueInteractorImpl() {
        getComponent().inject(this);
    }

    @Override
    public String resolveKey(String key) {
        return preferenceCache.getPreference(key);
    }

    @Override
    public SharedPrefs getSystemInfo() {
        return sharedPrefs;
    }
}
