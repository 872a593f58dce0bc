/*
 * Dagger members injector that fills the presenter field of a FitWeatherView with a
 * WeatherContract.Presenter taken from its provider.
 */
package com.dalsaria.launcher.ui.main.viewer;

public final class FitWeatherViewInjector implements dagger.MembersInjector<FitWeatherView> {
  private final javax.inject.Provider<WeatherContract.Presenter> presenterProvider;

  public FitWeatherViewInjector(
      javax.inject.Provider<WeatherContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<FitWeatherView> create(
      javax.inject.Provider<WeatherContract.Presenter> presenterProvider) {
    return new FitWeatherViewInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FitWeatherView instance) {
    // A null target fails fast with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
