/*
 * Dagger members injector that sets the four @Inject interactor fields of a CollectionPresenter,
 * each from its own Provider. The providers are fixed at construction, either directly or through
 * the static create factory. injectMembers forwards to injectPresenter, which does the
 * assignments.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperCacheInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionPresenter_MembersInjector implements MembersInjector<CollectionPresenter> {
  /**
   * Source for wallpaperInteractor; the next three providers feed configInteractor,
   * wallpaperDbInteractor and wxInteractor, in that order.
   */
  private final Provider<WallpaperInteractor> wallpaperInteractorProvider;

  private final Provider<ConfigStore> configInteractorProvider;

  private final Provider<WallpaperCacheInteractor> wallpaperDbInteractorProvider;

  private final Provider<ScreensaverInteractor> wxInteractorProvider;

  public CollectionPresenter_MembersInjector(
      Provider<WallpaperInteractor> wallpaperInteractorProvider,
      Provider<ConfigStore> configInteractorProvider,
      Provider<WallpaperCacheInteractor> wallpaperDbInteractorProvider,
      Provider<ScreensaverInteractor> wxInteractorProvider) {
    this.wallpaperInteractorProvider = wallpaperInteractorProvider;
    this.configInteractorProvider = configInteractorProvider;
    this.wallpaperDbInteractorProvider = wallpaperDbInteractorProvider;
    this.wxInteractorProvider = wxInteractorProvider;
  }

  public static MembersInjector<CollectionPresenter> create(
      Provider<WallpaperInteractor> wallpaperInteractorProvider,
      Provider<ConfigStore> configInteractorProvider,
      Provider<WallpaperCacheInteractor> wallpaperDbInteractorProvider,
      Provider<ScreensaverInteractor> wxInteractorProvider) {
    return new CollectionPresenter_MembersInjector(
        wallpaperInteractorProvider,
        configInteractorProvider,
        wallpaperDbInteractorProvider,
        wxInteractorProvider);
  }

  @Override
  public void injectMembers(CollectionPresenter instance) {
    injectPresenter(instance);
  }

  /**
   * Throws NullPointerException for a null presenter before touching any provider. Otherwise it
   * calls get() on each provider in turn and writes the result into the matching package-visible
   * field, so if a provider throws, the fields after it are left unset.
   */
  public void injectPresenter(CollectionPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.wallpaperInteractor = wallpaperInteractorProvider.get();
    instance.configInteractor = configInteractorProvider.get();
    instance.wallpaperDbInteractor = wallpaperDbInteractorProvider.get();
    instance.wxInteractor = wxInteractorProvider.get();
  }
}
