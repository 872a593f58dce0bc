/*
 * Supplies Dagger with a WifiContract.Presenter. Each get() reads the current BaseViewer from
 * viewerProvider, passes it to PresenterModule.provideWifiPresenter, which builds a
 * WifiListPresenter, and throws if that yields null. Presenters are not reused across calls.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.set.wifi.WifiContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WifiPresenterFactory implements Factory<WifiContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public WifiPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WifiContract.Presenter get() {
    return provideWifiPresenter();
  }

  public WifiContract.Presenter provideWifiPresenter() {
    // Renaming provideWifiPresenter in PresenterModule breaks this call.
    return Preconditions.checkNotNull(
        module.provideWifiPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WifiContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new WifiPresenterFactory(module, viewerProvider);
  }
}
