/*
 * Declares the Dagger component that hands out the launcher's stores, DAOs and shared Gson and
 * FileStorage objects, and that fills the fields of interactor classes through inject overloads.
 * DaggerInteractorComponent implements it, built from the six modules named in the annotation, and
 * AppManager.init creates and keeps one instance. Callers either ask for a shared object through a
 * getter or pass a freshly constructed interactor to the matching inject method.
 */
package com.dalsaria.launcher.bll.component;

import com.dalsaria.launcher.bll.di.CoreModule;
import com.dalsaria.launcher.bll.di.DatabaseModule;
import com.dalsaria.launcher.bll.di.FilesCatalogModule;
import com.dalsaria.launcher.bll.di.GsonModule;
import com.dalsaria.launcher.bll.di.HttpModule;
import com.dalsaria.launcher.bll.di.InteractorModule;
import com.dalsaria.launcher.bll.interactor.preference.PreferenceCache;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.EmptyStore;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.StringQueryInteractor;
import com.dalsaria.launcher.bll.interactor.impl.AppInfoInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.AppInteractorImpl2;
import com.dalsaria.launcher.bll.interactor.impl.BeautifulIconInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FastUploadInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.GlobalInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.KeyValueInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.NetworkInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.RecommendAppInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.RecommendAppInteractorImpl2;
import com.dalsaria.launcher.bll.interactor.impl.ServerTimeInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.StatisticsInteractorImpl2;
import com.dalsaria.launcher.bll.interactor.impl.home.ScreensaverInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperInteractorImpl2;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.path.FileStorage;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope makes each scoped binding once per component instance, not once per process, so
 * a second component built by another init call has its own copies. InteractorModule is listed,
 * but the implementing Builder only null-checks it.
 */
@Singleton
@Component(modules = {
        InteractorModule.class,
        GsonModule.class,
        HttpModule.class,
        DatabaseModule.class,
        FilesCatalogModule.class,
        CoreModule.class})

public interface InteractorComponent {
    // Overloads are selected by the argument's static type, so classes sharing a simple name in
    // the impl and impl.home packages are written fully qualified. Adding an interactor means
    // adding an overload here and a matching injector in DaggerInteractorComponent.
    void inject(GlobalInteractorImpl globalInteractor);

    void inject(RecommendAppInteractorImpl recommendAppInteractor);

    void inject(KeyValueInteractorImpl keyValueInteractor);

    void inject(com.dalsaria.launcher.bll.interactor.impl.home.ShortcutInteractorImpl hsio);

    void inject(com.dalsaria.launcher.bll.interactor.impl.home.MarkerInteractorImpl remoteInteractor);

    void inject(RecommendAppInteractorImpl2 recommendAppInteractor);

    void inject(com.dalsaria.launcher.bll.interactor.impl.home.FolderInteractorImpl folderShortcutInteractor);

    void inject(com.dalsaria.launcher.bll.interactor.impl.home.BeautifulIconInteractorImpl homeDataInteractor);

    void inject(StatisticsInteractorImpl2 statisticsInteractor);

    void inject(WallpaperInteractorImpl2 wallpaperInteractor);

    void inject(WallpaperInteractorImpl wallpaperInteractor);

    void inject(ScreensaverInteractorImpl screensaverInteractor);

    void inject(SetInteractorImpl setInteractor);

    void inject(com.dalsaria.launcher.bll.interactor.impl.home.RecommendAppInteractorImpl homeNetworkInteractor);

    // AppInteractorImpl2 has an overload, but its implementation injects nothing.
    void inject(AppInteractorImpl2 online);

    void inject(ShortcutInteractorImpl shortcutInteractor);

    void inject(ServerTimeInteractorImpl serverTimeInteractor);

    void inject(NetworkInteractorImpl networkInteractor);

    void inject(FolderInteractorImpl folderInteractor);

    void inject(AppInfoInteractorImpl appInfoInteractor);

    void inject(FastUploadInteractorImpl onlineDBM);

    void inject(PreferenceCache interactor);

    void inject(BeautifulIconInteractorImpl beautifulIconInteractor);

    // Getter names differ from what they return; for example, getUserInteractor returns
    // ConfigStore and getHomeInteractor returns RemoteStore, so go by the return type.
    StringQueryInteractor getCacheInteractor();

    SettingsStore getConfigInteractor();

    ConfigStore getUserInteractor();

    com.google.gson.Gson getGson();

    KeyValueStore getSetInteractor();

    EmptyStore getAccountInteractor();

    FolderStore getDeviceInteractor();

    FastUploadStore getEventInteractor();

    LongValueStore getMessageInteractor();

    RemoteStore getHomeInteractor();

    AppInfoStore getNetworkInteractor();

    // Exposes the same GlobalPreferenceDao that GlobalInteractorImpl and PreferenceCache receive
    // by injection.
    GlobalPreferenceDao getPreferenceDao();//dal
    FileStorage getStorageInteractor();//dal
    // Returns the same cached FileStorage as getStorageInteractor.
    FileStorage getPathProvider();

    RecommendStore getAppInteractor();
}
