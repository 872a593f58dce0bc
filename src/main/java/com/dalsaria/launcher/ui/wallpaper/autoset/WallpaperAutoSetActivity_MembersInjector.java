/*
 * Assigns the three injected fields of WallpaperAutoSetActivity from providers captured when the
 * injector is built, directly or through create. injectMembers throws NullPointerException for a
 * null activity. Otherwise it fills launcherInteractor, homeInteractor and presenter in that
 * order, with one Provider.get call each.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;

public final class WallpaperAutoSetActivity_MembersInjector implements dagger.MembersInjector<WallpaperAutoSetActivity> {
  private final javax.inject.Provider<KeyValueStore> launcherInteractorProvider;

  private final javax.inject.Provider<ConfigStore> homeInteractorProvider;

  private final javax.inject.Provider<WallpaperAutoSetContract.WallpaperAutoSetPresenter> presenterProvider;

  public WallpaperAutoSetActivity_MembersInjector(
      javax.inject.Provider<KeyValueStore> launcherInteractorProvider,
      javax.inject.Provider<ConfigStore> homeInteractorProvider,
      javax.inject.Provider<WallpaperAutoSetContract.WallpaperAutoSetPresenter> presenterProvider) {
    this.launcherInteractorProvider = launcherInteractorProvider;
    this.homeInteractorProvider = homeInteractorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<WallpaperAutoSetActivity> create(
      javax.inject.Provider<KeyValueStore> launcherInteractorProvider,
      javax.inject.Provider<ConfigStore> homeInteractorProvider,
      javax.inject.Provider<WallpaperAutoSetContract.WallpaperAutoSetPresenter> presenterProvider) {
    return new WallpaperAutoSetActivity_MembersInjector(
        launcherInteractorProvider,
        homeInteractorProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(WallpaperAutoSetActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity reads presenter in onCreate right after its inject call, so this assignment has
    // to have run by that point.
    instance.launcherInteractor = launcherInteractorProvider.get();
    instance.homeInteractor = homeInteractorProvider.get();
    // The presenter comes from its provider like any other field; how it is built, including which
    // viewer it is bound to, is up to that provider.
    instance.presenter = presenterProvider.get();
  }
}
