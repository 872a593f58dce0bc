/*
 * Dagger members injector (hand-written in the generated style) for WallpaperSettingActivity: sets
 * its title presenter from the provider.
 */
package com.dalsaria.launcher.ui.wallpaper.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallpaperSettingActivity_MembersInjector implements MembersInjector<WallpaperSettingActivity> {
  private final Provider<WallpaperContract.WallpaperSettingPresenter> presenterProvider;

  public WallpaperSettingActivity_MembersInjector(
      Provider<WallpaperContract.WallpaperSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WallpaperSettingActivity> create(
      Provider<WallpaperContract.WallpaperSettingPresenter> presenterProvider) {
    return new WallpaperSettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WallpaperSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
