/*
 * Process-wide holder of an AppSupport that exposes the Application and passes the build's debug
 * flag to two libraries.
 */
package com.dalsaria.launcher.dal.config;

import android.app.Application;

import com.dalsaria.library.support.app.ApplicationProvider;
import com.wangjie.rapidorm.constants.RapidORMConfig;
import com.wangjiegulu.dal.request.RequestConfig;
import com.wangjiegulu.dal.request.gson.GsonResponseConverter;

public class AppHolder {

    private static AppHolder instance = new AppHolder();

    private ApplicationProvider support;

    public static AppHolder getInstance() {
        return instance;
    }

    public Application getApplication() {
        return support.getApplication();
    }

    public AppHolder withSupport(ApplicationProvider support) {
        this.support = support;
        return this;
    }

    /**
     * withSupport must be called first, or support is null here. The same debug value is applied
     * to both configured libraries.
     */
    public void initialize() {
        boolean debug = support.isBuildConfigDebug();

        // rapidorm
        RapidORMConfig.DEBUG = debug;

        // dal api
        RequestConfig.getInstance().setConverter(GsonResponseConverter.create()).setDebug(debug);
    }

}
