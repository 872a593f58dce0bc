/*
 * Dagger members injector (hand-written in the generated style) for ScreensaverActivity: sets its
 * list presenter from the provider.
 */
package com.dalsaria.launcher.ui.screensaver;

import javax.inject.Provider;

public final class ScreensaverActivity_MembersInjector
    implements dagger.MembersInjector<ScreensaverActivity> {
  private final Provider<ScreensaverContract.Presenter> presenterProvider;

  public ScreensaverActivity_MembersInjector(Provider<ScreensaverContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<ScreensaverActivity> create(
      Provider<ScreensaverContract.Presenter> presenterProvider) {
    return new ScreensaverActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ScreensaverActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
