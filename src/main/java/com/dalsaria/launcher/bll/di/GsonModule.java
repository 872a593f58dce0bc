/*
 * Binds a single Gson with default settings per component.
 */
package com.dalsaria.launcher.bll.di;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class GsonModule {

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

}
