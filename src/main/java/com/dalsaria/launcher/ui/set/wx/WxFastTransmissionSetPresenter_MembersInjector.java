/*
 * Dagger member injector that fills the presenter's three @Inject store fields from their
 * providers; the presenter's constructor requests injection before it touches any store, and a
 * null instance is rejected with a NullPointerException.
 */
package com.dalsaria.launcher.ui.set.wx;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WxFastTransmissionSetPresenter_MembersInjector
    implements MembersInjector<WxFastTransmissionSetPresenter> {
  private final Provider<KeyValueStore> userInteractorProvider;

  private final Provider<ConfigStore> cacheInteractorProvider;

  private final Provider<SettingsStore> transmissionInteractorProvider;

  /**
   * The providers are kept rather than resolved here, so the values are fetched only when
   * injectMembers runs; create is a static factory that does the same as this constructor.
   */
  public WxFastTransmissionSetPresenter_MembersInjector(
      Provider<KeyValueStore> userInteractorProvider,
      Provider<ConfigStore> cacheInteractorProvider,
      Provider<SettingsStore> transmissionInteractorProvider) {
    this.userInteractorProvider = userInteractorProvider;
    this.cacheInteractorProvider = cacheInteractorProvider;
    this.transmissionInteractorProvider = transmissionInteractorProvider;
  }

  public static MembersInjector<WxFastTransmissionSetPresenter> create(
      Provider<KeyValueStore> userInteractorProvider,
      Provider<ConfigStore> cacheInteractorProvider,
      Provider<SettingsStore> transmissionInteractorProvider) {
    return new WxFastTransmissionSetPresenter_MembersInjector(
        userInteractorProvider, cacheInteractorProvider, transmissionInteractorProvider);
  }

  @Override
  public void injectMembers(WxFastTransmissionSetPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets its own provider.get() call on every injection, and none of these
    // assignments reads another, so their order does not matter.
    instance.userInteractor = userInteractorProvider.get();
    instance.cacheInteractor = cacheInteractorProvider.get();
    instance.transmissionInteractor = transmissionInteractorProvider.get();
  }
}
