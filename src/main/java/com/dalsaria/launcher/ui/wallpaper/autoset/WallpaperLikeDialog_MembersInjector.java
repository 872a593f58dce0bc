/*
 * Supplies WallpaperLikeDialog with its presenter from a single provider, fixed at construction or
 * through create. injectMembers rejects a null dialog with NullPointerException, then assigns
 * presenter with one Provider.get call.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

public final class WallpaperLikeDialog_MembersInjector implements dagger.MembersInjector<WallpaperLikeDialog> {
  private final javax.inject.Provider<WallpaperLikeContract.WallpaperLikePresenter> presenterProvider;

  public WallpaperLikeDialog_MembersInjector(
      javax.inject.Provider<WallpaperLikeContract.WallpaperLikePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<WallpaperLikeDialog> create(
      javax.inject.Provider<WallpaperLikeContract.WallpaperLikePresenter> presenterProvider) {
    return new WallpaperLikeDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WallpaperLikeDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
