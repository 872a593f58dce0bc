/*
 * Connects the launcher's presenters to their data stores and interactors. A Builder collects an
 * AppComponent and an InteractorModule, and the private constructor runs initialize once to build
 * every Provider and MembersInjector field. Store providers wrap the AppComponent and call its
 * getter again on each get(). Interactor providers come from factories over the module. Each
 * inject overload passes its presenter to the injector built for that type, and that injector
 * draws its values from the shared provider objects.
 */
package com.dalsaria.launcher.inject.provider;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.BeautifulIconInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.MarkerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.RecommendAppInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.ShortcutInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperCacheInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.ui.autoclean.AutoCleanPresenter;
import com.dalsaria.launcher.ui.autoclean.AutoCleanPresenterMembersInjector;
import com.dalsaria.launcher.ui.autoclean.CleanPresenter;
import com.dalsaria.launcher.ui.autoclean.CleanPresenterMembersInjector;
import com.dalsaria.launcher.ui.main.MainPresenter;
import com.dalsaria.launcher.ui.main.MainPresenter_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppPresenter;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppPresenter_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderPresenter;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderPresenter_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppPresenterImpl;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppPresenterMembersInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppPresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditPresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditPresenter_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditPresenterInjector;
import com.dalsaria.launcher.ui.main.viewer.AppsViewerMembersInjector;
import com.dalsaria.launcher.ui.main.viewer.ClockPresenter;
import com.dalsaria.launcher.ui.main.viewer.ClockPresenterMembersInjector;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.MainScreenPresenterMembersInjector;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenPresenterInjector;
import com.dalsaria.launcher.ui.main.viewer.TimePresenter;
import com.dalsaria.launcher.ui.main.viewer.TimePresenter_MembersInjector;
import com.dalsaria.launcher.ui.main.viewer.WeatherTimePresenter;
import com.dalsaria.launcher.ui.main.viewer.WeatherTimePresenterInjector;
import com.dalsaria.launcher.ui.necessary.NecessaryPresenter;
import com.dalsaria.launcher.ui.necessary.NecessaryPresenterMembersInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverListPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverListPresenter_MembersInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMainPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMainPresenter_MembersInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetPresenterImpl;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetPresenter_MembersInjector;
import com.dalsaria.launcher.ui.set.AppSettingsPresenterImpl;
import com.dalsaria.launcher.ui.set.AppSettingsPresenterInjector;
import com.dalsaria.launcher.ui.set.GlobalConfigPresenterImpl;
import com.dalsaria.launcher.ui.set.GlobalConfigPresenterInjector;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenter;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenter_MembersInjector;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppPresenter;
import com.dalsaria.launcher.ui.set.file.FileUploadPresenter;
import com.dalsaria.launcher.ui.set.file.FileUploadPresenterMembersInjector;
import com.dalsaria.launcher.ui.set.lock.PasswordPresenter;
import com.dalsaria.launcher.ui.set.lock.PasswordPresenter_MembersInjector;
import com.dalsaria.launcher.ui.set.u.UTransmissionSetPresenter;
import com.dalsaria.launcher.ui.set.u.UTransmissionSetPresenter_MembersInjector;
import com.dalsaria.launcher.ui.set.wifi.WifiListPresenter;
import com.dalsaria.launcher.ui.set.wifi.WifiSettingsPresenter_MembersInjector;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetPresenter;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetPresenter_MembersInjector;
import com.dalsaria.launcher.ui.tab.TabMenuPresenter;
import com.dalsaria.launcher.ui.tab.TabMenuPresenter_MembersInjector;
import com.dalsaria.launcher.ui.wallpaper.autoset.AutoSetPresenter;
import com.dalsaria.launcher.ui.wallpaper.autoset.AutoSetPresenter_MembersInjector;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetPresenterImpl;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetPresenterImpl_MembersInjector;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperPresenterFactory;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionPresenter_MembersInjector;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFragmentMembersInjector;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperPresenterMembersInjector;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewPresenter;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewPresenter_Factory;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build, because the constructor is private. Every field below is
 * assigned exactly once, in initialize, and none is reassigned afterwards.
 */
public final class DaggerLauncherComponent implements InjectComponent {
  /**
   * The store providers from here to fastUploadStoreProvider are the nested wrapper classes over
   * the AppComponent. recommendAppStoreProvider is the exception: initialize takes it from a
   * module factory.
   */
  private Provider<RemoteStore> remoteStoreProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<SettingsStore> settingsStoreProvider;

  private Provider<FolderStore> folderStoreProvider;

  private Provider<ConfigStore> configStoreProvider;

  private Provider<RecommendStore> recommendStoreProvider;

  private Provider<AppInfoStore> appInfoStoreProvider;

  private Provider<Gson> gsonProvider;

  private Provider<LongValueStore> longValueStoreProvider;

  private Provider<FastUploadStore> fastUploadStoreProvider;

  private Provider<RecommendAppStore> recommendAppStoreProvider;

  /**
   * These interactor providers are built by Provide...Factory.create(builder.module), so they
   * depend on the InteractorModule that the Builder supplied or created by default.
   */
  private Provider<BeautifulIconInteractor> beautifulIconInteractorProvider;

  private Provider<WallpaperInteractor> wallpaperInteractorProvider;

  private Provider<MarkerInteractor> markerInteractorProvider;

  private Provider<ShortcutInteractor> shortcutInteractorProvider;

  private Provider<WallpaperCacheInteractor> wallpaperCacheInteractorProvider;

  private Provider<ScreensaverInteractor> screensaverInteractorProvider;

  private Provider<FolderInteractor> folderInteractorProvider;

  private Provider<RecommendAppInteractor> recommendAppInteractorProvider;

  /**
   * There is one injector per presenter type. Each receives provider objects at creation time, so
   * it only sees providers that were assigned before it in initialize.
   */
  private MembersInjector<GlobalConfigPresenterImpl> globalConfigPresenterImplMembersInjector;

  private MembersInjector<CleanPresenter> cleanPresenterMembersInjector;

  private MembersInjector<FirstScreenPresenter> firstScreenPresenterMembersInjector;

  private MembersInjector<SecondScreenPresenter> secondScreenPresenterInjector;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private MembersInjector<WallpaperPresenter> wallpaperPresenterMembersInjector;

  private MembersInjector<AutoSetPresenter> autoSetPresenterMembersInjector;

  private MembersInjector<SiteEditPresenter> siteEditPresenterFactoryMembersInjector;

  private MembersInjector<EditAppPresenter> editAppPresenterMembersInjector;

  private MembersInjector<EditAppFolderPresenter> editAppFolderPresenterMembersInjector;

  private MembersInjector<TabMenuPresenter> tabMenuPresenterMembersInjector;

  private MembersInjector<GivenAppPresenterImpl> givenAppPresenterMembersInjector;

  private MembersInjector<ScreensaverListPresenter> screensaverListPresenterMembersInjector;

  private MembersInjector<WeatherTimePresenter> weatherTimePresenterInjector;

  private MembersInjector<TimePresenter> timePresenterMembersInjector;

  private MembersInjector<ClockPresenter> clockPresenterMembersInjector;

  private MembersInjector<AppSettingsPresenterImpl> appSettingsPresenterInjector;

  private MembersInjector<ScreensaverSetPresenterImpl> screensaverSetPresenterMembersInjector;

  private MembersInjector<DirectAppPresenter> directAppPresenterMembersInjector;

  private MembersInjector<ScreensaverMainPresenter> screensaverMainPresenterMembersInjector;

  private MembersInjector<WxFastTransmissionSetPresenter> wxPresenterInjector;

  private MembersInjector<WifiListPresenter> wifiListPresenterMembersInjector;

  private MembersInjector<FileUploadPresenter> filePresenterMembersInjector;

  private MembersInjector<UTransmissionSetPresenter> uTransmissionSetPresenterMembersInjector;

  private MembersInjector<AutoCleanPresenter> autoCleanPresenterMembersInjector;

  private MembersInjector<PasswordPresenter> passwordPresenterMembersInjector;

  private MembersInjector<WallpaperAutoSetPresenterImpl> wallpaperAutoSetPresenterImplMembersInjector;

  private MembersInjector<NecessaryPresenter> necessaryPresenterMembersInjector;

  private MembersInjector<WallpaperFunctionPresenter> wallpaperFunctionPresenterMembersInjector;

  private MembersInjector<CollectionPresenter> collectionPresenterMembersInjector;

  /**
   * WallpaperPresenter names three classes in different packages. This field and
   * appsViewerPresenterMembersInjector use full names, so each inject overload reaches its own
   * injector.
   */
  private MembersInjector<com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperPresenter> wallpaperListPresenterMembersInjector;

  private MembersInjector<RenameAppPresenter> renameAppPresenterMembersInjector;

  private MembersInjector<PreviewPresenter> previewPresenterMembersInjector;

  private MembersInjector<com.dalsaria.launcher.ui.main.viewer.WallpaperPresenter> appsViewerPresenterMembersInjector;

  /**
   * Builder.build is the only caller. It has already rejected a missing AppComponent and supplied
   * a default module, so initialize reads both builder fields without checking them.
   */
  private DaggerLauncherComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Construction runs as builder(), then initialize(appComponent), optionally
   * interactorModule(module), then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call receives the value its provider fields hold at that
   * moment, so a provider must be assigned on an earlier line than any injector that uses it. For
   * example, moving the appInfoStoreProvider assignment below mainPresenterMembersInjector would
   * hand that injector null instead of a provider.
   */
  private void initialize(final Builder builder) {

    // These wrappers only keep a reference to the AppComponent. No store is fetched from it until
    // some injector calls get().
    this.remoteStoreProvider = new RemoteStoreProvider(builder.dependencyComponent);
    this.keyValueStoreProvider = new KeyValueStoreProvider(builder.dependencyComponent);
    // This injector uses only the two providers assigned just above. settingsStoreProvider comes
    // next because the CleanPresenter injector is the first to need it.
    this.globalConfigPresenterImplMembersInjector =
        GlobalConfigPresenterInjector.create(
            remoteStoreProvider, keyValueStoreProvider);
    this.settingsStoreProvider = new SettingsStoreProvider(builder.dependencyComponent);
    this.cleanPresenterMembersInjector =
        CleanPresenterMembersInjector.create(
            keyValueStoreProvider, settingsStoreProvider);
    // From here on, the interactor factories read builder.module. build() replaced a null module
    // with a new InteractorModule, so the module is present at this point.
    this.beautifulIconInteractorProvider = ProvideBeautifulIconInteractorFactory.create(builder.module);
    this.folderStoreProvider = new FolderStoreProvider(builder.dependencyComponent);
    this.configStoreProvider = new ConfigStoreProvider(builder.dependencyComponent);
    this.recommendStoreProvider = new RecommendStoreProvider(builder.dependencyComponent);
    this.wallpaperInteractorProvider = ProvideWallpaperInteractorFactory.create(builder.module);
    this.markerInteractorProvider = ProvideMarkerInteractorFactory.create(builder.module);
    this.shortcutInteractorProvider = ProvideShortcutInteractorFactory.create(builder.module);
    // FirstScreenPresenter is injected through MainScreenPresenterMembersInjector. It draws on
    // nine providers, the most of any injector in this method, mixing AppComponent stores with
    // module interactors. All nine are assigned on the lines above.
    this.firstScreenPresenterMembersInjector =
        MainScreenPresenterMembersInjector.create(
            shortcutInteractorProvider,
            folderStoreProvider,
            keyValueStoreProvider,
            configStoreProvider,
            recommendStoreProvider,
            wallpaperInteractorProvider,
            settingsStoreProvider,
            beautifulIconInteractorProvider,
            markerInteractorProvider);
    this.secondScreenPresenterInjector =
        SecondScreenPresenterInjector.create(
            keyValueStoreProvider,
            beautifulIconInteractorProvider,
            recommendStoreProvider,
            settingsStoreProvider);
    // appInfoStoreProvider is first needed by the MainPresenter injector below. The
    // SiteEditPresenter, EditAppPresenter and RenameAppPresenter injectors reuse it later.
    this.appInfoStoreProvider = new AppInfoStoreProvider(builder.dependencyComponent);
    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(
            settingsStoreProvider,
            recommendStoreProvider,
            folderStoreProvider,
            appInfoStoreProvider);
    // The wallpaper cache and screensaver interactors are created here because the
    // WallpaperPresenter injector right after needs both.
    this.wallpaperCacheInteractorProvider = ProvideWallpaperCacheInteractorFactory.create(builder.module);
    this.screensaverInteractorProvider = ProvideScreensaverInteractorFactory.create(builder.module);
    // This is the injector for the wallpaper.main WallpaperPresenter. The same wallpaper, cache
    // and screensaver provider objects are passed again to the later wallpaper, screensaver and
    // collection injectors.
    this.wallpaperPresenterMembersInjector =
        WallpaperPresenterFactory.create(
            wallpaperInteractorProvider,
            wallpaperCacheInteractorProvider,
            keyValueStoreProvider,
            configStoreProvider,
            screensaverInteractorProvider);
    this.autoSetPresenterMembersInjector =
        AutoSetPresenter_MembersInjector.create(wallpaperInteractorProvider);
    // The PreviewPresenter injector takes the key-value store plus both wallpaper interactors. All
    // three are already assigned above.
    this.previewPresenterMembersInjector =
        PreviewPresenter_Factory.create(
            keyValueStoreProvider,
            wallpaperCacheInteractorProvider,
            wallpaperInteractorProvider);
    // The folder interactor and the recommend-app store both come from the module. The
    // SiteEditPresenter injector just below is the first to use them.
    this.folderInteractorProvider = ProvideFolderInteractorFactory.create(builder.module);
    this.recommendAppStoreProvider = ProvideRecommendAppStoreFactory.create(builder.module);
    // This injector takes eight providers, both AppComponent stores and module-backed ones. Every
    // one is assigned on an earlier line.
    this.siteEditPresenterFactoryMembersInjector =
        SiteEditPresenter_MembersInjector.create(
            configStoreProvider,
            folderInteractorProvider,
            folderStoreProvider,
            recommendStoreProvider,
            settingsStoreProvider,
            appInfoStoreProvider,
            keyValueStoreProvider,
            recommendAppStoreProvider);
    this.editAppPresenterMembersInjector =
        EditAppPresenter_MembersInjector.create(appInfoStoreProvider);
    this.editAppFolderPresenterMembersInjector =
        EditAppFolderPresenter_MembersInjector.create(folderInteractorProvider);
    this.tabMenuPresenterMembersInjector =
        TabMenuPresenter_MembersInjector.create(
            markerInteractorProvider,
            configStoreProvider,
            settingsStoreProvider);
    this.givenAppPresenterMembersInjector =
        GivenAppPresenterMembersInjector.create(settingsStoreProvider);
    // gsonProvider is assigned just before its first user, the ScreensaverListPresenter injector.
    // The FileUploadPresenter injector reuses it further down.
    this.gsonProvider = new GsonProvider(builder.dependencyComponent);
    this.screensaverListPresenterMembersInjector =
        ScreensaverListPresenter_MembersInjector.create(
            screensaverInteractorProvider,
            configStoreProvider,
            gsonProvider,
            settingsStoreProvider);
    // longValueStoreProvider feeds the three time-related injectors that follow:
    // WeatherTimePresenter, TimePresenter and ClockPresenter.
    this.longValueStoreProvider = new LongValueStoreProvider(builder.dependencyComponent);
    this.weatherTimePresenterInjector =
        WeatherTimePresenterInjector.create(
            longValueStoreProvider,
            remoteStoreProvider,
            keyValueStoreProvider,
            configStoreProvider,
            settingsStoreProvider);
    this.timePresenterMembersInjector =
        TimePresenter_MembersInjector.create(
            longValueStoreProvider,
            settingsStoreProvider,
            keyValueStoreProvider);
    this.clockPresenterMembersInjector =
        ClockPresenterMembersInjector.create(
            markerInteractorProvider,
            settingsStoreProvider,
            configStoreProvider,
            keyValueStoreProvider,
            longValueStoreProvider);
    this.appSettingsPresenterInjector =
        AppSettingsPresenterInjector.create(
            keyValueStoreProvider,
            configStoreProvider,
            settingsStoreProvider);
    this.screensaverSetPresenterMembersInjector =
        ScreensaverSetPresenter_MembersInjector.create(
            keyValueStoreProvider,
            configStoreProvider,
            settingsStoreProvider);
    this.directAppPresenterMembersInjector =
        DirectAppPresenter_MembersInjector.create(keyValueStoreProvider);
    this.screensaverMainPresenterMembersInjector =
        ScreensaverMainPresenter_MembersInjector.create(
            configStoreProvider,
            wallpaperInteractorProvider,
            screensaverInteractorProvider,
            settingsStoreProvider);
    this.wxPresenterInjector =
        WxFastTransmissionSetPresenter_MembersInjector.create(
            keyValueStoreProvider,
            configStoreProvider,
            settingsStoreProvider);
    this.wifiListPresenterMembersInjector =
        WifiSettingsPresenter_MembersInjector.create(
            keyValueStoreProvider, settingsStoreProvider);
    // fastUploadStoreProvider is used only by the FileUploadPresenter injector, so it is assigned
    // right before it.
    this.fastUploadStoreProvider = new FastUploadStoreProvider(builder.dependencyComponent);
    this.filePresenterMembersInjector =
        FileUploadPresenterMembersInjector.create(
            gsonProvider, fastUploadStoreProvider);
    this.uTransmissionSetPresenterMembersInjector =
        UTransmissionSetPresenter_MembersInjector.create(
            wallpaperInteractorProvider,
            screensaverInteractorProvider,
            settingsStoreProvider);
    this.autoCleanPresenterMembersInjector =
        AutoCleanPresenterMembersInjector.create(
            keyValueStoreProvider, settingsStoreProvider);
    this.passwordPresenterMembersInjector =
        PasswordPresenter_MembersInjector.create(settingsStoreProvider);
    this.wallpaperAutoSetPresenterImplMembersInjector =
        WallpaperAutoSetPresenterImpl_MembersInjector.create(
            wallpaperInteractorProvider, settingsStoreProvider);
    // recommendAppInteractorProvider is used only by the NecessaryPresenter injector on the next
    // line.
    this.recommendAppInteractorProvider = ProvideRecommendAppInteractorFactory.create(builder.module);
    this.necessaryPresenterMembersInjector =
        NecessaryPresenterMembersInjector.create(
            wallpaperInteractorProvider, recommendAppInteractorProvider);
    // The WallpaperFunctionPresenter injector comes from WallpaperFragmentMembersInjector. It
    // reuses the wallpaper, config, cache, screensaver and settings providers created earlier.
    this.wallpaperFunctionPresenterMembersInjector =
        WallpaperFragmentMembersInjector.create(
            wallpaperInteractorProvider,
            configStoreProvider,
            wallpaperCacheInteractorProvider,
            screensaverInteractorProvider,
            settingsStoreProvider);
    this.collectionPresenterMembersInjector =
        CollectionPresenter_MembersInjector.create(
            wallpaperInteractorProvider,
            configStoreProvider,
            wallpaperCacheInteractorProvider,
            screensaverInteractorProvider);
    this.wallpaperListPresenterMembersInjector =
        WallpaperPresenterMembersInjector.create(
            wallpaperInteractorProvider,
            configStoreProvider,
            screensaverInteractorProvider);
    // The RenameAppPresenter injector comes from SiteEditPresenterInjector. It needs the folder
    // interactor and the app-info store, both assigned much earlier in this method.
    this.renameAppPresenterMembersInjector =
        SiteEditPresenterInjector.create(
            folderInteractorProvider, appInfoStoreProvider);
    // This is the last assignment. The main.viewer WallpaperPresenter field is filled by
    // AppsViewerMembersInjector, and all three of its providers already exist.
    this.appsViewerPresenterMembersInjector =
        AppsViewerMembersInjector.create(
            wallpaperInteractorProvider,
            configStoreProvider,
            settingsStoreProvider);
  }

  /**
   * Each inject overload passes the given, already-constructed presenter to the injector built for
   * its type in initialize. Whatever setting of members happens, it happens inside that injector
   * during this call.
   */
  @Override
  public void inject(GlobalConfigPresenterImpl globalConfigPresenterImpl) {
    globalConfigPresenterImplMembersInjector.injectMembers(globalConfigPresenterImpl);
  }

  @Override
  public void inject(CleanPresenter cleanPresenter) {
    cleanPresenterMembersInjector.injectMembers(cleanPresenter);
  }

  @Override
  public void inject(FirstScreenPresenter firstScreenPresenter) {
    firstScreenPresenterMembersInjector.injectMembers(firstScreenPresenter);
  }

  @Override
  public void inject(SecondScreenPresenter secondScreenPresenter) {
    secondScreenPresenterInjector.injectMembers(secondScreenPresenter);
  }

  @Override
  public void inject(MainPresenter mainPresenter) {
    mainPresenterMembersInjector.injectMembers(mainPresenter);
  }

  /**
   * This overload takes the wallpaper.main WallpaperPresenter from the imports. Java picks among
   * the WallpaperPresenter overloads by the declared type of the argument.
   */
  @Override
  public void inject(WallpaperPresenter wallpaperPresenter) {
    wallpaperPresenterMembersInjector.injectMembers(wallpaperPresenter);
  }

  @Override
  public void inject(AutoSetPresenter autoSetPresenter) {
    autoSetPresenterMembersInjector.injectMembers(autoSetPresenter);
  }

  @Override
  public void inject(PreviewPresenter previewPresenter) {
    previewPresenterMembersInjector.injectMembers(previewPresenter);
  }

  @Override
  public void inject(SiteEditPresenter siteEditPresenter) {
    siteEditPresenterFactoryMembersInjector.injectMembers(siteEditPresenter);
  }

  @Override
  public void inject(EditAppPresenter editAppPresenter) {
    editAppPresenterMembersInjector.injectMembers(editAppPresenter);
  }

  @Override
  public void inject(EditAppFolderPresenter editAppFolderPresenter) {
    editAppFolderPresenterMembersInjector.injectMembers(editAppFolderPresenter);
  }

  @Override
  public void inject(GivenAppPresenterImpl givenAppPresenterImpl) {
    givenAppPresenterMembersInjector.injectMembers(givenAppPresenterImpl);
  }

  @Override
  public void inject(ScreensaverListPresenter screensaverListPresenter) {
    screensaverListPresenterMembersInjector.injectMembers(screensaverListPresenter);
  }

  @Override
  public void inject(WeatherTimePresenter weatherTimePresenter) {
    weatherTimePresenterInjector.injectMembers(weatherTimePresenter);
  }

  @Override
  public void inject(TimePresenter timePresenter) {
    timePresenterMembersInjector.injectMembers(timePresenter);
  }

  @Override
  public void inject(ClockPresenter clockPresenter) {
    clockPresenterMembersInjector.injectMembers(clockPresenter);
  }

  @Override
  public void inject(AppSettingsPresenterImpl appSettingsPresenterImpl) {
    appSettingsPresenterInjector.injectMembers(appSettingsPresenterImpl);
  }

  @Override
  public void inject(ScreensaverSetPresenterImpl screensaverSetPresenterImpl) {
    screensaverSetPresenterMembersInjector.injectMembers(screensaverSetPresenterImpl);
  }

  @Override
  public void inject(DirectAppPresenter directAppPresenter) {
    directAppPresenterMembersInjector.injectMembers(directAppPresenter);
  }

  /**
   * SelectAppPresenter has no injector field. A no-op MembersInjector from MembersInjectors is
   * used instead, so this call leaves the presenter as it was.
   */
  @Override
  public void inject(SelectAppPresenter selectAppPresenter) {
    MembersInjectors.<SelectAppPresenter>noOp().injectMembers(selectAppPresenter);
  }

  @Override
  public void inject(ScreensaverMainPresenter screensaverMainPresenter) {
    screensaverMainPresenterMembersInjector.injectMembers(screensaverMainPresenter);
  }

  @Override
  public void inject(WxFastTransmissionSetPresenter wxPresenter) {
    wxPresenterInjector.injectMembers(wxPresenter);
  }

  @Override
  public void inject(WifiListPresenter wifiListPresenter) {
    wifiListPresenterMembersInjector.injectMembers(wifiListPresenter);
  }

  @Override
  public void inject(FileUploadPresenter filePresenter) {
    filePresenterMembersInjector.injectMembers(filePresenter);
  }

  @Override
  public void inject(UTransmissionSetPresenter uTransmissionSetPresenter) {
    uTransmissionSetPresenterMembersInjector.injectMembers(uTransmissionSetPresenter);
  }

  @Override
  public void inject(AutoCleanPresenter autoCleanPresenter) {
    autoCleanPresenterMembersInjector.injectMembers(autoCleanPresenter);
  }

  @Override
  public void inject(PasswordPresenter passwordPresenter) {
    passwordPresenterMembersInjector.injectMembers(passwordPresenter);
  }

  @Override
  public void inject(WallpaperAutoSetPresenterImpl wallpaperAutoSetPresenterImpl) {
    wallpaperAutoSetPresenterImplMembersInjector.injectMembers(wallpaperAutoSetPresenterImpl);
  }

  @Override
  public void inject(NecessaryPresenter necessaryPresenter) {
    necessaryPresenterMembersInjector.injectMembers(necessaryPresenter);
  }

  @Override
  public void inject(WallpaperFunctionPresenter wallpaperFunctionPresenter) {
    wallpaperFunctionPresenterMembersInjector.injectMembers(wallpaperFunctionPresenter);
  }

  @Override
  public void inject(CollectionPresenter collectionPresenter) {
    collectionPresenterMembersInjector.injectMembers(collectionPresenter);
  }

  /**
   * This overload is for the wallpaper.main.fragment WallpaperPresenter. It is written with its
   * full name because the imported class already uses the simple name.
   */
  @Override
  public void inject(com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperPresenter wallpaperListPresenter) {
    wallpaperListPresenterMembersInjector.injectMembers(wallpaperListPresenter);
  }

  @Override
  public void inject(RenameAppPresenter renameAppPresenter) {
    renameAppPresenterMembersInjector.injectMembers(renameAppPresenter);
  }

  /**
   * This overload is for the main.viewer WallpaperPresenter and is routed to the field filled by
   * AppsViewerMembersInjector.
   */
  @Override
  public void inject(com.dalsaria.launcher.ui.main.viewer.WallpaperPresenter appsViewerPresenter) {
    appsViewerPresenterMembersInjector.injectMembers(appsViewerPresenter);
  }

  /**
   * Collects the component's two inputs. Its constructor is private, so a Builder is obtained only
   * through DaggerLauncherComponent.builder().
   */
  public static final class Builder {
    /**
     * This field is optional: when it is left unset, build() substitutes a new InteractorModule.
     */
    private InteractorModule module;

    /**
     * This field is required: build() throws if the AppComponent was never supplied through
     * initialize(...).
     */
    private  com.dalsaria.launcher.inject.app.AppComponent dependencyComponent;

    private Builder() {
    }

    /**
     * Returns the InjectComponent interface type. The default module is filled in before the
     * dependency check, so a failed build still leaves that module on the builder. Calling build
     * twice gives two separate components that share the same module and AppComponent.
     */
    public InjectComponent build() {
      if (module == null) {
        this.module = new InteractorModule();
      }
      if (dependencyComponent == null) {
        // The message is the AppComponent's canonical class name followed by " must be set".
        throw new IllegalStateException(
            com.dalsaria.launcher.inject.app.AppComponent.class.getCanonicalName()
                + " must be set");
      }
      return new DaggerLauncherComponent(this);
    }

    /**
     * Replaces the default module. Passing null fails at once in Preconditions.checkNotNull with a
     * NullPointerException, rather than later in build().
     */
    public Builder interactorModule(InteractorModule appModule) {
      this.module = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Records the AppComponent that backs every wrapper provider below. It builds nothing itself,
     * and a null argument is rejected at once with a NullPointerException.
     */
    public Builder initialize(com.dalsaria.launcher.inject.app.AppComponent dependencies) {
      this.dependencyComponent = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  /**
   * Adapts the AppComponent's getRemoteStore() to Provider. The component reference is fixed at
   * construction, and the getter is called again on every get().
   */
  private static class RemoteStoreProvider implements Provider<RemoteStore> {
    private final com.dalsaria.launcher.inject.app.AppComponent appComponent;

    RemoteStoreProvider(com.dalsaria.launcher.inject.app.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RemoteStore get() {
      // If the AppComponent getter returns null, this throws a NullPointerException with the given
      // message instead of passing null on to a presenter.
      return Preconditions.checkNotNull(
          appComponent.getRemoteStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the key-value store: one getter call per get(), with null rejected.
   */
  private static class KeyValueStoreProvider implements Provider<KeyValueStore> {
    private final com.dalsaria.launcher.inject.app.AppComponent appComponent;

    KeyValueStoreProvider(com.dalsaria.launcher.inject.app.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KeyValueStore get() {
      return Preconditions.checkNotNull(
          appComponent.getKeyValueStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the settings store. It is shared by more injectors than any other provider in
   * initialize.
   */
  private static class SettingsStoreProvider implements Provider<SettingsStore> {
    private final com.dalsaria.launcher.inject.app.AppComponent appComponent;

    SettingsStoreProvider(com.dalsaria.launcher.inject.app.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SettingsStore get() {
      return Preconditions.checkNotNull(
          appComponent.getSettingsStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the config store: one getter call per get(), with null rejected.
   */
  private static class ConfigStoreProvider implements Provider<ConfigStore> {
    private final com.dalsaria.launcher.inject.app.AppComponent appComponent;

    ConfigStoreProvider(com.dalsaria.launcher.inject.app.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConfigStore get() {
      return Preconditions.checkNotNull(
          appComponent.getConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the recommend store, with null rejected as above.
   */
  private static class RecommendStoreProvider implements Provider<RecommendStore> {
    private final com.dalsaria.launcher.inject.app.AppComponent appComponent;

    RecommendStoreProvider(com.dalsaria.launcher.inject.app.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RecommendStore get() {
      return Preconditions.checkNotNull(
          appComponent.getRecommendStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the app-info store, with null rejected as above.
   */
  private static class AppInfoStoreProvider implements Provider<AppInfoStore> {
    private final com.dalsaria.launcher.inject.app.AppComponent appComponent;

    AppInfoStoreProvider(com.dalsaria.launcher.inject.app.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppInfoStore get() {
      return Preconditions.checkNotNull(
          appComponent.getAppInfoStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the folder store, used by the first-screen, main and site-edit injectors.
   */
  private static class FolderStoreProvider implements Provider<FolderStore> {
    private final com.dalsaria.launcher.inject.app.AppComponent appComponent;

    FolderStoreProvider(com.dalsaria.launcher.inject.app.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FolderStore get() {
      return Preconditions.checkNotNull(
          appComponent.getFolderStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the long-value store, used only by the time-related injectors.
   */
  private static class LongValueStoreProvider implements Provider<LongValueStore> {
    private final com.dalsaria.launcher.inject.app.AppComponent appComponent;

    LongValueStoreProvider(com.dalsaria.launcher.inject.app.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LongValueStore get() {
      return Preconditions.checkNotNull(
          appComponent.getLongValueStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Gson is handed out the same way as the stores. Whether each get() returns one shared Gson
   * depends on what AppComponent.getGson() returns.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final com.dalsaria.launcher.inject.app.AppComponent appComponent;

    GsonProvider(com.dalsaria.launcher.inject.app.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the fast-upload store, used only by the FileUploadPresenter injector.
   */
  private static class FastUploadStoreProvider implements Provider<FastUploadStore> {
    private final com.dalsaria.launcher.inject.app.AppComponent appComponent;

    FastUploadStoreProvider(com.dalsaria.launcher.inject.app.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FastUploadStore get() {
      return Preconditions.checkNotNull(
          appComponent.getFastUploadStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
