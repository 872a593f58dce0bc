/*
 * Injects the settings presenter into ScreensaverSetActivity's presenter field. Each injectMembers
 * call takes a value from presenterProvider, whose scope decides whether activities share one
 * presenter.
 */
package com.dalsaria.launcher.ui.screensaver;

import javax.inject.Provider;

public final class ScreensaverSetActivity_MembersInjector
    implements dagger.MembersInjector<ScreensaverSetActivity> {
  private final Provider<ScreensaverSetContract.ScreensaverSetPresenter> presenterProvider;

  public ScreensaverSetActivity_MembersInjector(
      Provider<ScreensaverSetContract.ScreensaverSetPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<ScreensaverSetActivity> create(
      Provider<ScreensaverSetContract.ScreensaverSetPresenter> presenterProvider) {
    return new ScreensaverSetActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ScreensaverSetActivity instance) {
    // A null activity fails fast with NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
