/*
 * Dagger members injector that sets a WallpaperFragment's presenter field from a Provider of
 * WallpaperNameView; create builds the injector and injectMembers delegates to injectFragment.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract.WallpaperNameView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallpaperFragment_MembersInjector implements MembersInjector<WallpaperFragment> {
  private final Provider<WallpaperNameView> presenterProvider;

  public WallpaperFragment_MembersInjector(
      Provider<WallpaperNameView> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WallpaperFragment> create(
      Provider<WallpaperNameView> presenterProvider) {
    return new WallpaperFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WallpaperFragment instance) {
    injectFragment(instance);
  }

  /**
   * A null fragment raises NullPointerException; otherwise the provider is asked for a presenter
   * on every call and the result is assigned to the presenter field.
   */
  public void injectFragment(WallpaperFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
