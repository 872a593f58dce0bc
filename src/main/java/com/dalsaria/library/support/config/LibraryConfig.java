/*
 * Library configuration built by the application in onCreate: its Application and debug flag.
 * Setting the context also initialises the library context (ContextUtils), so Utils.getContext
 * works from Application.onCreate on.
 */
package com.dalsaria.library.support.config;

import android.app.Application;

import com.dalsaria.library.support.app.ApplicationProvider;
import com.dalsaria.library.utils.ContextUtils;

public class LibraryConfig implements ApplicationProvider {

    private Application application;
    private boolean debug;

    public LibraryConfig setContext(Application application) {
        this.application = application;
        ContextUtils.init(application);
        return this;
    }

    public LibraryConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public boolean isBuildConfigDebug() {
        return debug;
    }
}
