/*
 * Sets all nine @Inject fields of WallpaperInteractorImpl2 from providers captured at
 * construction. The constructor, create and the field list share one parameter order.
 * injectMembers reads each provider once, in that same order, and assigns the result to the
 * same-named field on the target. Because those fields are package-visible, this class must stay
 * in the same package as WallpaperInteractorImpl2.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.dal.db.dao.WallpaperOperationDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperTitleDao;
import com.dalsaria.launcher.dal.http.HttpUrlProvider;
import com.dalsaria.launcher.dal.path.FileStorage;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallpaperInteractorImplMembersInjector implements MembersInjector<WallpaperInteractorImpl2> {
  private final Provider<HttpUrlProvider> httpServiceProvider;

  /**
   * Feeds preferenceStore, which WallpaperInteractorImpl2 reads for the switch time and for the
   * saved current-wallpaper JSON.
   */
  private final Provider<ConfigStore> preferenceStoreProvider;

  private final Provider<WallpaperTitleDao> wallpaperTitleDaoProvider;

  /**
   * Feeds the field named currentWallpaperDao, which records the wallpaper passed to
   * downloadWallpaper.
   */
  private final Provider<WallpaperOperationDao> currentWallpaperDaoProvider;

  private final Provider<WallpaperDao> wallpaperDaoProvider;

  /**
   * Feeds the SettingsStore that WallpaperInteractorImpl2 asks for the guest check when choosing a
   * wallpaper source.
   */
  private final Provider<SettingsStore> configProviderProvider;

  private final Provider<FileStorage> fileStorageProvider;

  private final Provider<RemoteStore> remoteDataSourceProvider;

  private final Provider<Gson> gsonProvider;

  public WallpaperInteractorImplMembersInjector(
      Provider<HttpUrlProvider> httpServiceProvider,
      Provider<ConfigStore> preferenceStoreProvider,
      Provider<WallpaperTitleDao> wallpaperTitleDaoProvider,
      Provider<WallpaperOperationDao> currentWallpaperDaoProvider,
      Provider<WallpaperDao> wallpaperDaoProvider,
      Provider<SettingsStore> configProviderProvider,
      Provider<FileStorage> fileStorageProvider,
      Provider<RemoteStore> remoteDataSourceProvider,
      Provider<Gson> gsonProvider) {
    this.httpServiceProvider = httpServiceProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.wallpaperTitleDaoProvider = wallpaperTitleDaoProvider;
    this.currentWallpaperDaoProvider = currentWallpaperDaoProvider;
    this.wallpaperDaoProvider = wallpaperDaoProvider;
    this.configProviderProvider = configProviderProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Static factory that returns the constructor's result typed as the MembersInjector interface;
   * both take the nine providers in the same order.
   */
  public static MembersInjector<WallpaperInteractorImpl2> create(
      Provider<HttpUrlProvider> httpServiceProvider,
      Provider<ConfigStore> preferenceStoreProvider,
      Provider<WallpaperTitleDao> wallpaperTitleDaoProvider,
      Provider<WallpaperOperationDao> currentWallpaperDaoProvider,
      Provider<WallpaperDao> wallpaperDaoProvider,
      Provider<SettingsStore> configProviderProvider,
      Provider<FileStorage> fileStorageProvider,
      Provider<RemoteStore> remoteDataSourceProvider,
      Provider<Gson> gsonProvider) {
    return new WallpaperInteractorImplMembersInjector(
        httpServiceProvider,
        preferenceStoreProvider,
        wallpaperTitleDaoProvider,
        currentWallpaperDaoProvider,
        wallpaperDaoProvider,
        configProviderProvider,
        fileStorageProvider,
        remoteDataSourceProvider,
        gsonProvider);
  }

  @Override
  public void injectMembers(WallpaperInteractorImpl2 instance) {
    // A null target fails fast with a NullPointerException before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection. An unscoped binding may hand every interactor
    // instance its own object, so any state shared between interactors depends on those bindings.
    instance.httpService = httpServiceProvider.get();
    instance.preferenceStore = preferenceStoreProvider.get();
    instance.wallpaperTitleDao = wallpaperTitleDaoProvider.get();
    instance.currentWallpaperDao = currentWallpaperDaoProvider.get();
    instance.wallpaperDao = wallpaperDaoProvider.get();
    instance.configProvider = configProviderProvider.get();
    instance.fileStorage = fileStorageProvider.get();
    instance.remoteDataSource = remoteDataSourceProvider.get();
    instance.gson = gsonProvider.get();
  }
}
