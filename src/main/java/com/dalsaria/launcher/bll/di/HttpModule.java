/*
 * Binds HttpUrlProvider as a singleton built with its no-argument constructor.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.http.HttpUrlProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class HttpModule {

    @Provides
    @Singleton
    public HttpUrlProvider provideHttpService() {
        return new HttpUrlProvider();
    }


}
