/*
 * Sets the presenter and Gson fields of PreviewWallpaperActivity from Dagger providers. The
 * activity requests injection from its viewer component in onCreate, before initData needs the
 * presenter.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewWallpaperActivityMembersInjector implements MembersInjector<PreviewWallpaperActivity> {
  private final Provider<PreviewWallpaperContract.Presenter> presenterProvider;

  private final Provider<Gson> gsonProvider;

  public PreviewWallpaperActivityMembersInjector(Provider<PreviewWallpaperContract.Presenter> presenterProvider,
      Provider<Gson> gsonProvider) {
    this.presenterProvider = presenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<PreviewWallpaperActivity> create(
      Provider<PreviewWallpaperContract.Presenter> presenterProvider, Provider<Gson> gsonProvider) {
    return new PreviewWallpaperActivityMembersInjector(presenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(PreviewWallpaperActivity instance) {
    injectFields((PreviewWallpaperActivity) instance);
  }
  
  public void injectFields(PreviewWallpaperActivity instance) {
    // A null target is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.gson = gsonProvider.get();
  }
}
