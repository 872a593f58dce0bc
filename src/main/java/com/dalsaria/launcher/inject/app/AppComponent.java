/*
 * Declares the application-scoped Dagger component: Gson and the stores come from the
 * InteractorComponent dependency, and the disk cache comes from AppModule. Each one is exposed
 * through a no-argument getter, which DaggerAppComponent implements.
 */
package com.dalsaria.launcher.inject.app;

import com.dalsaria.launcher.bll.component.InteractorComponent;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.StringQueryInteractor;
import com.dalsaria.launcher.inject.scope.ApplicationScope;
import com.google.gson.Gson;
import com.dalsaria.launcher.util.glide.DalsariaDiskCache;

import dagger.Component;

/**
 * DESC：application中对象图
 */
@ApplicationScope
@Component(dependencies = InteractorComponent.class, modules = AppModule.class)
public interface AppComponent {

    Gson getGson();

    KeyValueStore getKeyValueStore();

    StringQueryInteractor getStringQueryInteractor();

    ConfigStore getConfigStore();

    SettingsStore getSettingsStore();

    FolderStore getFolderStore();

    AppInfoStore getAppInfoStore();

    FastUploadStore getFastUploadStore();

    LongValueStore getLongValueStore();

    RemoteStore getRemoteStore();

    RecommendStore getRecommendStore();

    /**
     * Backed by AppModule.provideGlideCache, so repeated calls on one component return the same
     * cache object.
     */
    DalsariaDiskCache getGlideCache();

}
