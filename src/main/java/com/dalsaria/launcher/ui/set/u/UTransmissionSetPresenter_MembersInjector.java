/*
 * Implements dagger's MembersInjector for the presenter, filling its three interactor fields from
 * three Providers passed to the constructor or to the static create factory. injectMembers calls
 * each provider once for every injection and assigns the results directly to the package-visible
 * fields. The SettingsStore provider fills the field named usbInteractor, which the presenter uses
 * for its USB check.
 */
package com.dalsaria.launcher.ui.set.u;

import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UTransmissionSetPresenter_MembersInjector
    implements MembersInjector<UTransmissionSetPresenter> {
  private final Provider<WallpaperInteractor> wallpaperInteractorProvider;

  private final Provider<ScreensaverInteractor> screensaverInteractorProvider;

  private final Provider<SettingsStore> usbInteractorProvider;

  public UTransmissionSetPresenter_MembersInjector(
      Provider<WallpaperInteractor> wallpaperInteractorProvider,
      Provider<ScreensaverInteractor> screensaverInteractorProvider,
      Provider<SettingsStore> usbInteractorProvider) {
    this.wallpaperInteractorProvider = wallpaperInteractorProvider;
    this.screensaverInteractorProvider = screensaverInteractorProvider;
    this.usbInteractorProvider = usbInteractorProvider;
  }

  public static MembersInjector<UTransmissionSetPresenter> create(
      Provider<WallpaperInteractor> wallpaperInteractorProvider,
      Provider<ScreensaverInteractor> screensaverInteractorProvider,
      Provider<SettingsStore> usbInteractorProvider) {
    return new UTransmissionSetPresenter_MembersInjector(
        wallpaperInteractorProvider, screensaverInteractorProvider, usbInteractorProvider);
  }

  @Override
  public void injectMembers(UTransmissionSetPresenter instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is assigned from its own provider's get() in turn; the three are independent of
    // one another.
    instance.wallpaperInteractor = wallpaperInteractorProvider.get();
    instance.screensaverInteractor = screensaverInteractorProvider.get();
    instance.usbInteractor = usbInteractorProvider.get();
  }
}
