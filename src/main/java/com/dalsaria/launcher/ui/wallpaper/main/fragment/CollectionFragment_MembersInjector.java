/*
 * Dagger members injector that fills a CollectionFragment's presenter field from a Provider of
 * WallpaperItemView; the static create factory matches the constructor, and injectMembers simply
 * hands the fragment to injectFragment.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract.WallpaperItemView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionFragment_MembersInjector implements MembersInjector<CollectionFragment> {
  private final Provider<WallpaperItemView> presenterProvider;

  public CollectionFragment_MembersInjector(
      Provider<WallpaperItemView> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectionFragment> create(
      Provider<WallpaperItemView> presenterProvider) {
    return new CollectionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CollectionFragment instance) {
    injectFragment(instance);
  }

  /**
   * Rejects a null fragment with NullPointerException, then asks the provider for a presenter on
   * each call and assigns it straight to the fragment's package-visible presenter field.
   */
  public void injectFragment(CollectionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
