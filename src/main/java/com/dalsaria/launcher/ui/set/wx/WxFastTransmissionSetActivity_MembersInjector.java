/*
 * Dagger member injector that sets the activity's @Inject presenter field from a Provider;
 * injectMembers rejects a null instance with a NullPointerException.
 */
package com.dalsaria.launcher.ui.set.wx;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WxFastTransmissionSetActivity_MembersInjector
    implements MembersInjector<WxFastTransmissionSetActivity> {
  private final Provider<WxFastTransmissionSetContract.WxTransmissionPresenter> presenterProvider;

  public WxFastTransmissionSetActivity_MembersInjector(
      Provider<WxFastTransmissionSetContract.WxTransmissionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WxFastTransmissionSetActivity> create(
      Provider<WxFastTransmissionSetContract.WxTransmissionPresenter> presenterProvider) {
    return new WxFastTransmissionSetActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WxFastTransmissionSetActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // provider.get() runs on every injection, so whether instances are shared depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
