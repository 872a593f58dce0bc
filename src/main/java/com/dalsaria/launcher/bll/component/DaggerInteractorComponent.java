/*
 * Wires the launcher's stores, DAOs and shared utilities into interactor objects by hand,
 * implementing InteractorComponent. The Builder collects five modules and creates a default for
 * any that was not supplied. Its build call runs initialize once, and initialize wraps every
 * factory in DoubleCheck, so each provider creates its object on the first get and returns that
 * same object afterwards. The cached providers are then handed to MembersInjector instances. Each
 * inject overload forwards to one of these injectors, while the getters return the cached objects
 * directly, so an injected interactor receives the same store or DAO instance that a getter
 * returns.
 */
package com.dalsaria.launcher.bll.component;

import com.dalsaria.launcher.bll.di.AppInfoDaoFactory;
import com.dalsaria.launcher.bll.di.AppInfoStoreFactory;
import com.dalsaria.launcher.bll.di.BeautifulIconDaoFactory;
import com.dalsaria.launcher.bll.di.BeautifulIconStoreProvider;
import com.dalsaria.launcher.bll.di.ConfigStoreFactory;
import com.dalsaria.launcher.bll.di.CoreInteractorFactory;
import com.dalsaria.launcher.bll.di.CoreModule;
import com.dalsaria.launcher.bll.di.CoreUtilsFactory;
import com.dalsaria.launcher.bll.di.WallpaperOperationDaoFactory;
import com.dalsaria.launcher.bll.di.DatabaseModule;
import com.dalsaria.launcher.bll.di.EmptyStoreProvider;
import com.dalsaria.launcher.bll.di.GlobalPreferenceDaoFactory;
import com.dalsaria.launcher.bll.di.FastUploadFileInfoDaoFactory;
import com.dalsaria.launcher.bll.di.FastUploadStoreProvider;
import com.dalsaria.launcher.bll.di.FilesCatalogFactory;
import com.dalsaria.launcher.bll.di.FilesCatalogModule;
import com.dalsaria.launcher.bll.di.FolderInfoDaoFactory;
import com.dalsaria.launcher.bll.di.FolderStoreFactory;
import com.dalsaria.launcher.bll.di.GsonFactory;
import com.dalsaria.launcher.bll.di.GsonModule;
import com.dalsaria.launcher.bll.di.HttpModule;
import com.dalsaria.launcher.bll.di.HttpServiceFactory;
import com.dalsaria.launcher.bll.di.InteractorModule;
import com.dalsaria.launcher.bll.di.KeyValueStoreFactory;
import com.dalsaria.launcher.bll.di.WallpaperDaoFactory;
import com.dalsaria.launcher.bll.di.WallpaperCollectionDaoFactory;
import com.dalsaria.launcher.bll.di.LongValueStoreFactory;
import com.dalsaria.launcher.bll.di.RecommendAppDaoFactory;
import com.dalsaria.launcher.bll.di.RecommendAppStoreFactory;
import com.dalsaria.launcher.bll.di.RecommendStoreFactory;
import com.dalsaria.launcher.bll.di.RemoteStoreFactory;
import com.dalsaria.launcher.bll.di.WallpaperTitleDaoFactory;
import com.dalsaria.launcher.bll.di.ScreensaverDaoFactory;
import com.dalsaria.launcher.bll.di.WxTransmissionDaoFactory;
import com.dalsaria.launcher.bll.di.SetInteractorFactory;
import com.dalsaria.launcher.bll.di.ShortcutDaoFactory;
import com.dalsaria.launcher.bll.di.ShortcutInteractorFactory;
import com.dalsaria.launcher.bll.di.StringQueryInteractorFactory;
import com.dalsaria.launcher.bll.interactor.preference.PreferenceCache;
import com.dalsaria.launcher.bll.interactor.preference.PreferenceCacheMembersInjector;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.BeautifulIconStore;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.EmptyStore;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.StringQueryInteractor;
import com.dalsaria.launcher.bll.interactor.impl.AppInfoInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.AppInteractorImpl2;
import com.dalsaria.launcher.bll.interactor.impl.BeautifulIconInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.BeautifulIconInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.ConfigInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.FastUploadInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FastUploadInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.GlobalInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.GlobalInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.HttpGsonMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.KeyValueInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.KeyValueInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.NetworkInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.RecommendAppInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.RecommendAppInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.RecommendAppInteractorImpl2;
import com.dalsaria.launcher.bll.interactor.impl.ServerTimeInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.ServerTimeInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorMembersInjectorFactory;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.StatisticsInteractorImpl2;
import com.dalsaria.launcher.bll.interactor.impl.StatisticsInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.home.ContentInteractorMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.home.ScreensaverInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.ScreensaverInteractorImplMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperInteractorImpl2;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperInteractorImplMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperInteractorMembersInjector;
import com.dalsaria.launcher.dal.db.dao.AppInfoDao;
import com.dalsaria.launcher.dal.db.dao.BeautifulIconDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperOperationDao;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.dao.FastUploadFileInfoDao;
import com.dalsaria.launcher.dal.db.dao.FolderInfoDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperCollectionDao;
import com.dalsaria.launcher.dal.db.dao.RecommendAppDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperTitleDao;
import com.dalsaria.launcher.dal.db.dao.ScreensaverDao;
import com.dalsaria.launcher.dal.db.dao.WxTransmissionDao;
import com.dalsaria.launcher.dal.db.dao.ShortcutDao;
import com.dalsaria.launcher.dal.path.FileStorage;
import com.dalsaria.launcher.dal.http.HttpUrlProvider;
import com.dalsaria.library.utils.SharedPrefs;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInteractorComponent implements InteractorComponent {
    /**
     * Every provider field holds a DoubleCheck wrapper, so its object is built at most once per
     * component. Several names differ from the type they carry: setInteractorProvider supplies
     * KeyValueStore, configInteractorProvider supplies SettingsStore and deviceInteractorProvider
     * supplies FolderStore. Match fields by type, not by name.
     */
    private Provider<com.google.gson.Gson> gsonProvider;
    private Provider<FileStorage> fileStorageProvider;
    private Provider<AppInfoStore> appInfoStoreProvider;
    private Provider<ConfigStore> configStoreProvider;
    private Provider<GlobalPreferenceDao> entityDaoProvider;
    private Provider<StringQueryInteractor> stringQueryInteractorProvider;
    private Provider<WxTransmissionDao> screensaverResourceDaoProvider;
    private Provider<RemoteStore> remoteStoreProvider;
    private Provider<FolderInfoDao> folderDaoProvider;
    private Provider<ScreensaverDao> screensaverDaoProvider;
    private Provider<KeyValueStore> setInteractorProvider;
    private Provider<WallpaperCollectionDao> localWallpaperDaoProvider;
    private Provider<WallpaperDao> wallpaperDaoProvider;
    private Provider<WallpaperOperationDao> currentWallpaperDaoProvider;
    private Provider<HttpUrlProvider> httpUrlProvider;
    private Provider<RecommendStore> appInteractorProvider;
    private Provider<BeautifulIconStore> beautifulIconStoreProvider;
    private Provider<RecommendAppDao> recommendAppDaoProvider;
    private Provider<LongValueStore> messageInteractorProvider;
    private Provider<SettingsStore> configInteractorProvider;
    private Provider<WallpaperTitleDao> remoteWallpaperDaoProvider;
    private Provider<SharedPrefs> sharedPrefsProvider;
    private Provider<FastUploadStore> eventInteractorProvider;
    private Provider<EmptyStore> emptyStoreProvider;
    private Provider<ShortcutDao> shortcutDaoProvider;
    private Provider<RecommendAppStore> appInteractorProvider2;
    private Provider<BeautifulIconDao> beautifulIconDaoProvider;
    private Provider<FastUploadFileInfoDao> fastUploadDaoProvider;
    private Provider<AppInfoDao> appInfoDaoProvider;
    private Provider<FolderStore> deviceInteractorProvider;
    private Provider<PreferenceCache> preferenceCacheProvider;
    private Provider<ShortcutInteractorImpl> shortcutInteractorImplProvider;
    /**
     * Each injector keeps the provider references it was given in initialize and fills the fields
     * of one interactor class; the inject overloads below fix which injector serves which class.
     */
    private MembersInjector<GlobalInteractorImpl> globalInteractorImplMembersInjector;
    private MembersInjector<RecommendAppInteractorImpl> recommendAppInteractorImplMembersInjector;
    private MembersInjector<KeyValueInteractorImpl> keyValueInteractorImplMembersInjector;
    private MembersInjector<com.dalsaria.launcher.bll.interactor.impl.home.ShortcutInteractorImpl> shortcutInteractorImplMembersInjector;
    private MembersInjector<com.dalsaria.launcher.bll.interactor.impl.home.MarkerInteractorImpl> remoteInteractorImplMembersInjector;
    private MembersInjector<RecommendAppInteractorImpl2> recommendAppInteractorImpl2MembersInjector;
    private MembersInjector<com.dalsaria.launcher.bll.interactor.impl.home.FolderInteractorImpl> folderShortcutInteractorImplMembersInjector;
    private MembersInjector<com.dalsaria.launcher.bll.interactor.impl.home.BeautifulIconInteractorImpl> homeDataInteractorImplMembersInjector;
    private MembersInjector<StatisticsInteractorImpl2> statisticsInteractorImpl2MembersInjector;
    private MembersInjector<WallpaperInteractorImpl2> wallpaperInteractorImpl2MembersInjector;
    private MembersInjector<WallpaperInteractorImpl> wallpaperInteractorImplMembersInjector;
    private MembersInjector<ScreensaverInteractorImpl> screensaverInteractorImplMembersInjector;
    private MembersInjector<SetInteractorImpl> setInteractorImplMembersInjector;
    private MembersInjector<com.dalsaria.launcher.bll.interactor.impl.home.RecommendAppInteractorImpl> homeNetworkInteractorImplMembersInjector;
    private MembersInjector<ShortcutInteractorImpl> shortcutInteractorImplMembersInjector2;
    private MembersInjector<ServerTimeInteractorImpl> serverTimeInteractorImplMembersInjector;
    private MembersInjector<NetworkInteractorImpl> networkInteractorImplMembersInjector;
    private MembersInjector<FolderInteractorImpl> folderInteractorImplMembersInjector;
    private MembersInjector<AppInfoInteractorImpl> appInfoInteractorImplMembersInjector;
    private MembersInjector<FastUploadInteractorImpl> fastUploadInteractorImplMembersInjector;
    private MembersInjector<PreferenceCache> preferenceCacheMembersInjector;
    private MembersInjector<BeautifulIconInteractorImpl> beautifulIconInteractorImplMembersInjector;

    /**
     * Private, so Builder.build is the only caller and initialize runs exactly once per component.
     */
    private DaggerInteractorComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Order matters here. Each create call receives the current value of the provider fields
     * passed to it, so every provider must be assigned before the injector that takes it. For
     * example, if recommendAppDaoProvider were assigned below its injector, that injector would be
     * handed null. Factories called without a module argument need no module state from the
     * Builder.
     */
    private void initialize(final Builder builder) {
        // DoubleCheck runs the factory on the first get and caches the result under a lock, so
        // concurrent first calls still yield a single Gson for this component.
        this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.gsonModule));

        // This one provider backs both getStorageInteractor and getPathProvider as well as the
        // wallpaper and screensaver injectors.
        this.fileStorageProvider = DoubleCheck.provider(FilesCatalogFactory.create(builder.filesCatalogModule));

        // The store providers from here through beautifulIconStoreProvider use no-argument
        // factories, so they do not depend on any module held by the Builder.
        this.configStoreProvider = DoubleCheck.provider(ConfigStoreFactory.create());

        this.appInfoStoreProvider = DoubleCheck.provider(AppInfoStoreFactory.create());

        this.entityDaoProvider = DoubleCheck.provider(GlobalPreferenceDaoFactory.create(builder.databaseModule));

        this.stringQueryInteractorProvider = DoubleCheck.provider(StringQueryInteractorFactory.create());

        this.remoteStoreProvider = DoubleCheck.provider(RemoteStoreFactory.create());

        this.setInteractorProvider = DoubleCheck.provider(KeyValueStoreFactory.create());

        // httpUrlProvider is the only binding taken from HttpModule, and most network-facing
        // injectors below receive it.
        this.httpUrlProvider = DoubleCheck.provider(HttpServiceFactory.create(builder.httpModule));

        this.eventInteractorProvider = DoubleCheck.provider(FastUploadStoreProvider.create());

        this.messageInteractorProvider = DoubleCheck.provider(LongValueStoreFactory.create());

        this.configInteractorProvider = DoubleCheck.provider(SetInteractorFactory.create());

        this.deviceInteractorProvider = DoubleCheck.provider(FolderStoreFactory.create());

        this.appInteractorProvider = DoubleCheck.provider(RecommendStoreFactory.create());

        this.shortcutInteractorImplProvider = DoubleCheck.provider(ShortcutInteractorFactory.create());

        this.appInteractorProvider2 = DoubleCheck.provider(RecommendAppStoreFactory.create());

        this.beautifulIconStoreProvider = DoubleCheck.provider(BeautifulIconStoreProvider.create());

        // Both core providers come from the same CoreModule instance. preferenceCacheProvider is
        // only handed to injectors; PreferenceCache objects passed to inject(PreferenceCache) are
        // filled separately by preferenceCacheMembersInjector.
        this.preferenceCacheProvider = DoubleCheck.provider(CoreInteractorFactory.create(builder.coreModule));

        this.sharedPrefsProvider = DoubleCheck.provider(CoreUtilsFactory.create(builder.coreModule));

        // Created after the preference cache, the GlobalPreferenceDao and the SharedPrefs
        // providers, which it needs; GlobalInteractorImpl therefore shares the PreferenceCache and
        // SharedPrefs singletons with KeyValueInteractorImpl.
        this.globalInteractorImplMembersInjector =
                GlobalInteractorImpl_MembersInjector.create(preferenceCacheProvider, entityDaoProvider, sharedPrefsProvider);

        // Assigned just before the only injector that uses it; the DAO providers below follow the
        // same place-before-first-use pattern with databaseModule.
        this.recommendAppDaoProvider = DoubleCheck.provider(RecommendAppDaoFactory.create(builder.databaseModule));

        this.recommendAppInteractorImplMembersInjector =
                RecommendAppInteractorImpl_MembersInjector.create(recommendAppDaoProvider);

        this.keyValueInteractorImplMembersInjector =
                KeyValueInteractorImpl_MembersInjector.create(preferenceCacheProvider, sharedPrefsProvider);

        // Despite the field name, this injector serves the home-package ShortcutInteractorImpl and
        // is built by ContentInteractorMembersInjector from the RemoteStore,
        // ShortcutInteractorImpl, RecommendAppStore and FolderStore providers.
        this.shortcutInteractorImplMembersInjector =
                ContentInteractorMembersInjector.create(
                        remoteStoreProvider,
                        shortcutInteractorImplProvider,
                        appInteractorProvider2,
                        deviceInteractorProvider);

        this.remoteInteractorImplMembersInjector =
                com.dalsaria.launcher.bll.interactor.impl.home.MarkerInteractorImpl_MembersInjector.create(remoteStoreProvider);

        // Serves RecommendAppInteractorImpl2 even though it comes from
        // SetInteractorMembersInjectorFactory. It is distinct from
        // setInteractorImplMembersInjector below, which receives SharedPrefs where this one
        // receives RemoteStore.
        this.recommendAppInteractorImpl2MembersInjector =
                SetInteractorMembersInjectorFactory.create(
                        remoteStoreProvider,
                        httpUrlProvider,
                        setInteractorProvider,
                        gsonProvider,
                        configStoreProvider);

        this.folderShortcutInteractorImplMembersInjector =
                com.dalsaria.launcher.bll.interactor.impl.home.FolderInteractorImpl_MembersInjector.create(shortcutInteractorImplProvider,
                        deviceInteractorProvider);

        // One of two injectors here that take nine providers, so every one of them, including
        // beautifulIconStoreProvider and appInfoStoreProvider, must already be assigned at this
        // point.
        this.homeDataInteractorImplMembersInjector =
                com.dalsaria.launcher.bll.interactor.impl.home.BeautifulIconInteractorImpl_MembersInjector.create(httpUrlProvider,
                        remoteStoreProvider,
                        configInteractorProvider,
                        appInteractorProvider,
                        setInteractorProvider,
                        configStoreProvider,
                        appInfoStoreProvider,
                        deviceInteractorProvider,
                        beautifulIconStoreProvider);

        // StatisticsInteractorImpl2 is filled through StatisticsInteractorImpl_MembersInjector
        // with the HTTP, KeyValueStore and ConfigStore providers.
        this.statisticsInteractorImpl2MembersInjector =
                StatisticsInteractorImpl_MembersInjector.create(httpUrlProvider,
                        setInteractorProvider,
                        configStoreProvider);

        // The three wallpaper DAO providers must exist before the nine-provider wallpaper injector
        // that follows. wallpaperDaoProvider is reused by wallpaperInteractorImplMembersInjector
        // further down, so both wallpaper interactors share one WallpaperDao.
        this.remoteWallpaperDaoProvider = DoubleCheck.provider(WallpaperTitleDaoFactory.create(builder.databaseModule));

        this.currentWallpaperDaoProvider = DoubleCheck.provider(WallpaperOperationDaoFactory.create(builder.databaseModule));

        this.wallpaperDaoProvider = DoubleCheck.provider(WallpaperDaoFactory.create(builder.databaseModule));

        this.wallpaperInteractorImpl2MembersInjector =
                WallpaperInteractorImplMembersInjector.create(httpUrlProvider,
                        configStoreProvider,
                        remoteWallpaperDaoProvider,
                        currentWallpaperDaoProvider,
                        wallpaperDaoProvider,
                        configInteractorProvider,
                        fileStorageProvider,
                        remoteStoreProvider,
                        gsonProvider);

        // Needed only by the second wallpaper injector, so it is assigned after the first one.
        this.localWallpaperDaoProvider = DoubleCheck.provider(WallpaperCollectionDaoFactory.create(builder.databaseModule));

        this.wallpaperInteractorImplMembersInjector =
                WallpaperInteractorMembersInjector.create(localWallpaperDaoProvider, wallpaperDaoProvider);

        // Both screensaver DAO providers are assigned before the screensaver injector, which also
        // takes Gson and FileStorage assigned at the start.
        this.screensaverDaoProvider = DoubleCheck.provider(ScreensaverDaoFactory.create(builder.databaseModule));

        this.screensaverResourceDaoProvider = DoubleCheck.provider(WxTransmissionDaoFactory.create(builder.databaseModule));

        this.screensaverInteractorImplMembersInjector =
                ScreensaverInteractorImplMembersInjector.create(screensaverDaoProvider,
                        remoteStoreProvider,
                        screensaverResourceDaoProvider,
                        gsonProvider,
                        fileStorageProvider);

        this.setInteractorImplMembersInjector =
                SetInteractorImpl_MembersInjector.create(httpUrlProvider,
                        setInteractorProvider,
                        configStoreProvider,
                        gsonProvider,
                        sharedPrefsProvider);

        // Despite the field name, this fills the home-package RecommendAppInteractorImpl with
        // HttpUrlProvider and Gson, the same pair that networkInteractorImplMembersInjector
        // supplies through a different injector class.
        this.homeNetworkInteractorImplMembersInjector =
                com.dalsaria.launcher.bll.interactor.impl.home.HttpGsonInteractorImplMembersInjector.create(httpUrlProvider, gsonProvider);

        // shortcutDaoProvider feeds only shortcutInteractorImplMembersInjector2, which serves the
        // impl-package ShortcutInteractorImpl; the other injectors receive
        // shortcutInteractorImplProvider from ShortcutInteractorFactory instead.
        this.shortcutDaoProvider = DoubleCheck.provider(ShortcutDaoFactory.create(builder.databaseModule));

        this.shortcutInteractorImplMembersInjector2 =
                ShortcutInteractorImpl_MembersInjector.create(shortcutDaoProvider);

        this.serverTimeInteractorImplMembersInjector =
                ServerTimeInteractorImpl_MembersInjector.create(remoteStoreProvider,
                        setInteractorProvider,
                        configStoreProvider);

        this.networkInteractorImplMembersInjector =
                HttpGsonMembersInjector.create(httpUrlProvider, gsonProvider);

        // Used only by folderInteractorImplMembersInjector, which pairs it with the shared
        // ShortcutInteractorImpl provider.
        this.folderDaoProvider = DoubleCheck.provider(FolderInfoDaoFactory.create(builder.databaseModule));

        this.folderInteractorImplMembersInjector =
                FolderInteractorImpl_MembersInjector.create(folderDaoProvider,
                        shortcutInteractorImplProvider);

        this.appInfoDaoProvider = DoubleCheck.provider(AppInfoDaoFactory.create(builder.databaseModule));

        // AppInfoInteractorImpl objects are filled by ConfigInteractorImpl_MembersInjector with
        // the AppInfoDao provider alone.
        this.appInfoInteractorImplMembersInjector =
                ConfigInteractorImpl_MembersInjector.create(appInfoDaoProvider);

        this.fastUploadDaoProvider = DoubleCheck.provider(FastUploadFileInfoDaoFactory.create(builder.databaseModule));

        // FastUploadInteractorImpl gets its own DAO plus the RemoteStore singleton that many other
        // injectors share.
        this.fastUploadInteractorImplMembersInjector =
                FastUploadInteractorImpl_MembersInjector.create(fastUploadDaoProvider,
                        remoteStoreProvider);

        // emptyStoreProvider is read only by getAccountInteractor, so its position in initialize
        // is free.
        this.emptyStoreProvider = DoubleCheck.provider(EmptyStoreProvider.create());

        // Relies on entityDaoProvider, which was assigned near the start; getPreferenceDao returns
        // that same DAO.
        this.preferenceCacheMembersInjector =
                PreferenceCacheMembersInjector.create(entityDaoProvider);

        this.beautifulIconDaoProvider = DoubleCheck.provider(BeautifulIconDaoFactory.create(builder.databaseModule));

        this.beautifulIconInteractorImplMembersInjector =
                BeautifulIconInteractorImpl_MembersInjector.create(beautifulIconDaoProvider);
    }

    /**
     * Getters return the DoubleCheck-cached object, so repeated calls and injected interactors get
     * the same instance for the life of this component.
     */
    @Override
    public com.google.gson.Gson getGson() {
        return gsonProvider.get();
    }

    @Override
    public FileStorage getStorageInteractor() {
        return fileStorageProvider.get();
    }

    /**
     * Same provider as getStorageInteractor, so both getters return one FileStorage object.
     */
    @Override
    public FileStorage getPathProvider() {
        return fileStorageProvider.get();
    }

    /**
     * Getter names do not follow their return types; getUserInteractor returns ConfigStore,
     * getNetworkInteractor returns AppInfoStore, and so on.
     */
    @Override
    public ConfigStore getUserInteractor() {
        return configStoreProvider.get();
    }

    @Override
    public AppInfoStore getNetworkInteractor() {
        return appInfoStoreProvider.get();
    }

    @Override
    public GlobalPreferenceDao getPreferenceDao() {
        return entityDaoProvider.get();
    }

    /**
     * stringQueryInteractorProvider is not handed to any injector; this getter is its only reader.
     */
    @Override
    public StringQueryInteractor getCacheInteractor() {
        return stringQueryInteractorProvider.get();
    }

    @Override
    public RemoteStore getHomeInteractor() {
        return remoteStoreProvider.get();
    }

    @Override
    public KeyValueStore getSetInteractor() {
        return setInteractorProvider.get();
    }

    @Override
    public RecommendStore getAppInteractor() {
        return appInteractorProvider.get();
    }

    @Override
    public SettingsStore getConfigInteractor() {
        return configInteractorProvider.get();
    }

    /**
     * Like the cache provider, messageInteractorProvider is reachable only through this getter.
     */
    @Override
    public LongValueStore getMessageInteractor() {
        return messageInteractorProvider.get();
    }

    @Override
    public FastUploadStore getEventInteractor() {
        return eventInteractorProvider.get();
    }

    @Override
    public EmptyStore getAccountInteractor() {
        return emptyStoreProvider.get();
    }

    @Override
    public FolderStore getDeviceInteractor() {
        return deviceInteractorProvider.get();
    }


    /**
     * Each overload only forwards to its prebuilt injector. Java picks the overload by the
     * argument's static type, so classes sharing a simple name in the impl and impl.home packages
     * (ShortcutInteractorImpl, FolderInteractorImpl, BeautifulIconInteractorImpl,
     * RecommendAppInteractorImpl) reach different injectors.
     */
    @Override
    public void inject(RecommendAppInteractorImpl2 recommendAppInteractor) {
        recommendAppInteractorImpl2MembersInjector.injectMembers(recommendAppInteractor);
    }

    @Override
    public void inject(SetInteractorImpl setInteractor) {
        setInteractorImplMembersInjector.injectMembers(setInteractor);
    }

    @Override
    public void inject(BeautifulIconInteractorImpl beautifulIconInteractor) {
        beautifulIconInteractorImplMembersInjector.injectMembers(beautifulIconInteractor);
    }

    @Override
    public void inject(AppInfoInteractorImpl appInfoInteractor) {
        appInfoInteractorImplMembersInjector.injectMembers(appInfoInteractor);
    }

    @Override
    public void inject(com.dalsaria.launcher.bll.interactor.impl.home.ShortcutInteractorImpl hsio) {
        shortcutInteractorImplMembersInjector.injectMembers(hsio);
    }

    @Override
    public void inject(ShortcutInteractorImpl shortcutInteractor) {
        shortcutInteractorImplMembersInjector2.injectMembers(shortcutInteractor);
    }

    @Override
    public void inject(AppInteractorImpl2 online) {
        // nothing to inject into this interactor
        MembersInjectors.noOp().injectMembers(online);
    }

    @Override
    public void inject(ServerTimeInteractorImpl serverTimeInteractor) {
        serverTimeInteractorImplMembersInjector.injectMembers(serverTimeInteractor);
    }

    @Override
    public void inject(com.dalsaria.launcher.bll.interactor.impl.home.RecommendAppInteractorImpl homeNetworkInteractor) {
        homeNetworkInteractorImplMembersInjector.injectMembers(homeNetworkInteractor);
    }

    @Override
    public void inject(RecommendAppInteractorImpl recommendAppInteractor) {
        recommendAppInteractorImplMembersInjector.injectMembers(recommendAppInteractor);
    }

    @Override
    public void inject(com.dalsaria.launcher.bll.interactor.impl.home.MarkerInteractorImpl remoteInteractor) {
        remoteInteractorImplMembersInjector.injectMembers(remoteInteractor);
    }

    @Override
    public void inject(com.dalsaria.launcher.bll.interactor.impl.home.FolderInteractorImpl folderShortcutInteractor) {
        folderShortcutInteractorImplMembersInjector.injectMembers(folderShortcutInteractor);
    }

    @Override
    public void inject(com.dalsaria.launcher.bll.interactor.impl.home.BeautifulIconInteractorImpl homeDataInteractor) {
        homeDataInteractorImplMembersInjector.injectMembers(homeDataInteractor);
    }

    @Override
    public void inject(StatisticsInteractorImpl2 statisticsInteractor) {
        statisticsInteractorImpl2MembersInjector.injectMembers(statisticsInteractor);
    }

    @Override
    public void inject(WallpaperInteractorImpl2 wallpaperInteractor) {
        wallpaperInteractorImpl2MembersInjector.injectMembers(wallpaperInteractor);
    }

    @Override
    public void inject(WallpaperInteractorImpl wallpaperInteractor) {
        wallpaperInteractorImplMembersInjector.injectMembers(wallpaperInteractor);
    }

    @Override
    public void inject(ScreensaverInteractorImpl screensaverInteractor) {
        screensaverInteractorImplMembersInjector.injectMembers(screensaverInteractor);
    }

    @Override
    public void inject(FastUploadInteractorImpl onlineDBM) {
        fastUploadInteractorImplMembersInjector.injectMembers(onlineDBM);
    }

    @Override
    public void inject(KeyValueInteractorImpl keyValueInteractor) {
        keyValueInteractorImplMembersInjector.injectMembers(keyValueInteractor);
    }

    @Override
    public void inject(PreferenceCache interactor) {
        preferenceCacheMembersInjector.injectMembers(interactor);
    }

    @Override
    public void inject(NetworkInteractorImpl networkInteractor) {
        networkInteractorImplMembersInjector.injectMembers(networkInteractor);
    }

    @Override
    public void inject(FolderInteractorImpl folderInteractor) {
        folderInteractorImplMembersInjector.injectMembers(folderInteractor);
    }

    @Override
    public void inject(GlobalInteractorImpl globalInteractor) {
        globalInteractorImplMembersInjector.injectMembers(globalInteractor);
    }

    /**
     * Obtained only through builder(). The module setters may be called in any order or repeated,
     * and the last non-null value passed wins.
     */
    public static final class Builder {
        private GsonModule gsonModule;
        private HttpModule httpModule;
        private DatabaseModule databaseModule;
        private FilesCatalogModule filesCatalogModule;
        private CoreModule coreModule;

        private Builder() {
        }

        /**
         * Modules not supplied get default instances, so builder().build() alone is enough; each
         * call constructs a new component whose singletons are separate from those of any other
         * component.
         */
        public InteractorComponent build() {
            if (gsonModule == null) {
                this.gsonModule = new GsonModule();
            }
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            if (filesCatalogModule == null) {
                this.filesCatalogModule = new FilesCatalogModule();
            }
            if (coreModule == null) {
                this.coreModule = new CoreModule();
            }
            if (httpModule == null) {
                this.httpModule = new HttpModule();
            }
            return new DaggerInteractorComponent(this);
        }

        // the module is only checked for null, it is not kept
        @Deprecated
        public Builder module(InteractorModule interactorModule) {
            Preconditions.checkNotNull(interactorModule);
            return this;
        }

        public Builder module(GsonModule gsonModule) {
            // checkNotNull throws NullPointerException on null, so a null module fails at this
            // call rather than later inside a factory.
            this.gsonModule = Preconditions.checkNotNull(gsonModule);
            return this;
        }

        public Builder module(HttpModule httpModule) {
            this.httpModule = Preconditions.checkNotNull(httpModule);
            return this;
        }

        public Builder module(DatabaseModule databaseModule) {
            this.databaseModule = Preconditions.checkNotNull(databaseModule);
            return this;
        }

        public Builder module(FilesCatalogModule filesCatalogModule) {
            this.filesCatalogModule = Preconditions.checkNotNull(filesCatalogModule);
            return this;
        }

        public Builder module(CoreModule coreModule) {
            this.coreModule = Preconditions.checkNotNull(coreModule);
            return this;
        }

    }
}
