/*
 * Holds the Application given at construction and provides it along with a DalsariaDiskCache built
 * from it; both are @ApplicationScope.
 */
package com.dalsaria.launcher.inject.app;

import android.app.Application;

import com.dalsaria.launcher.inject.scope.ApplicationScope;
import com.dalsaria.launcher.util.glide.DalsariaDiskCache;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @ApplicationScope
    @Provides
    DalsariaDiskCache provideGlideCache() {
        // The size argument 500 * 1024 * 1024 evaluates to 524,288,000, below Integer.MAX_VALUE,
        // so the int multiplication does not overflow.
        return new DalsariaDiskCache(application, "diskCacheName", 500 * 1024 * 1024);
    }

    @ApplicationScope
    @Provides
    public Application provideApplication() {
        return application;
    }

}
