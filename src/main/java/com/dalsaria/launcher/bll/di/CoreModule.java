/*
 * Declares singleton-scoped bindings for a PreferenceCache and for a SharedPrefs built with the
 * name general_file.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.preference.PreferenceCache;
import com.dalsaria.library.utils.SharedPrefs;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Desc: 基础的逻辑类的相互依赖对象
 */
@Module
public class CoreModule {
    @Provides
    @Singleton
    public PreferenceCache provideAppConfigInteractor() {
        return new PreferenceCache();
    }

    @Provides
    @Singleton
    public SharedPrefs provideGeneralFileUtils() {
        // Each direct call makes a new SharedPrefs; the Singleton scope is what keeps a single one
        // per component.
        return new SharedPrefs("general_file", 0);
    }
}
