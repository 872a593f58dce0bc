/*
 * Dagger members injector (hand-written in the generated style) for ScreensaverMyActivity: sets
 * its presenter from the provider.
 */
package com.dalsaria.launcher.ui.screensaver;

import javax.inject.Provider;

public final class ScreensaverMyActivity_MembersInjector
    implements dagger.MembersInjector<ScreensaverMyActivity> {
  private final Provider<ScreensaverMyContract.ScreensaverMyPresenter> presenterProvider;

  public ScreensaverMyActivity_MembersInjector(
      Provider<ScreensaverMyContract.ScreensaverMyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<ScreensaverMyActivity> create(
      Provider<ScreensaverMyContract.ScreensaverMyPresenter> presenterProvider) {
    return new ScreensaverMyActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ScreensaverMyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
