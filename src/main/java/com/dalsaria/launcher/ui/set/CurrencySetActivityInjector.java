/*
 * Dagger members injector for CurrencySetActivity that sets its presenter field from a provider of
 * AppSettingsPresenter.
 */
package com.dalsaria.launcher.ui.set;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrencySetActivityInjector implements MembersInjector<CurrencySetActivity> {
  private final Provider<AppSettingsContract.AppSettingsPresenter> presenterProvider;

  public CurrencySetActivityInjector(Provider<AppSettingsContract.AppSettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CurrencySetActivity> create(Provider<AppSettingsContract.AppSettingsPresenter> presenterProvider) {
    return new CurrencySetActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CurrencySetActivity instance) {
      // Rejects a null target with NullPointerException before the provider is touched.
      if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
      }
      // The field is assigned from a new get on every injection, so injecting the same activity
      // twice replaces its presenter reference.
      instance.presenter = this.presenterProvider.get();
  }
}
