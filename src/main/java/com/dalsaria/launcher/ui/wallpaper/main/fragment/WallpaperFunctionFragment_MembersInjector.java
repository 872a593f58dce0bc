/*
 * Dagger members injector that sets a WallpaperFunctionFragment's presenter field from a Provider
 * of WallpaperFunctionView; the static create factory builds it, and injectMembers forwards to
 * injectFragment.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract.WallpaperFunctionView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallpaperFunctionFragment_MembersInjector implements MembersInjector<WallpaperFunctionFragment> {
  private final Provider<WallpaperFunctionView> presenterProvider;

  public WallpaperFunctionFragment_MembersInjector(
      Provider<WallpaperFunctionView> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WallpaperFunctionFragment> create(
      Provider<WallpaperFunctionView> presenterProvider) {
    return new WallpaperFunctionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WallpaperFunctionFragment instance) {
    injectFragment(instance);
  }

  /**
   * Throws NullPointerException for a null fragment before using the provider; otherwise the
   * provider's get() result is written into the fragment's presenter field on each call.
   */
  public void injectFragment(WallpaperFunctionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
