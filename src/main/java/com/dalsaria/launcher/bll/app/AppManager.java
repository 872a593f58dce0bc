/*
 * Process-wide singleton that, once init is called with an ApplicationProvider, builds the Dagger
 * InteractorComponent, starts AppSchedulers, initializes AppHolder with the same provider and
 * calls resetDatabase on the launcher database file. Callers reach it through getInstance and read
 * the component, the application or an optional Decoder supplier from it. init and setCallback
 * return the instance so calls can be chained, and until init runs both context and component are
 * null.
 */
package com.dalsaria.launcher.bll.app;

import android.annotation.SuppressLint;
import android.app.Application;

import com.dalsaria.launcher.bll.component.DaggerInteractorComponent;
import com.dalsaria.launcher.bll.component.InteractorComponent;
import com.dalsaria.launcher.bll.di.CoreModule;
import com.dalsaria.launcher.bll.di.DatabaseModule;
import com.dalsaria.launcher.bll.di.FilesCatalogModule;
import com.dalsaria.launcher.bll.di.GsonModule;
import com.dalsaria.launcher.bll.di.HttpModule;
import com.dalsaria.launcher.bll.di.InteractorModule;
import com.dalsaria.launcher.bll.interactor.contract.Decoder;
import com.dalsaria.launcher.dal.config.AppHolder;
import com.dalsaria.launcher.dal.db.database.DatabaseManager;
import com.dalsaria.library.support.app.ApplicationProvider;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.xfunc.function.Supplier;

public class AppManager {
    private ApplicationProvider context;

    private InteractorComponent component;

    private Supplier<Decoder> callback;

    public ApplicationProvider getContext() {
        return this.context;
    }

    private AppManager() {
    }

    public static AppManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Delegates to the provider stored by init; before init, context is null and this call throws
     * NullPointerException.
     */
    public Application getApplication() {
        return context.getApplication();
    }

    public AppManager init(ApplicationProvider context) {
        this.context = context;
        // Each init call builds a fresh component, so singleton-scoped objects from an earlier
        // call are not shared with the new one; the InteractorModule passed here is only
        // null-checked by the builder.
        this.component = DaggerInteractorComponent.builder()
                .module(new GsonModule())
                .module(new InteractorModule())
                .module(new FilesCatalogModule())
                .module(new DatabaseModule())
                .module(new HttpModule())
                .module(new CoreModule())
                .build();
        AppSchedulers.initialize();
        AppHolder.getInstance().withSupport(context).initialize();
        new DatabaseManager().resetDatabase("dalsaria_launcher.db");
        return this;
    }

    public Supplier<Decoder> getCallback() {
        return callback;
    }

    public AppManager setCallback(Supplier<Decoder> callback) {
        this.callback = callback;
        return this;
    }

    public InteractorComponent getComponent() {
        return component;
    }

    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static AppManager instance = new AppManager();
    }
}
