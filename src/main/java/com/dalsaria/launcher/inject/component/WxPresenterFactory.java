/*
 * Supplies Dagger with a WxFastTransmissionSetContract.WxTransmissionPresenter. Each get() fetches
 * the current BaseViewer and hands it to PresenterModule.provideWxPresenter, which builds a
 * WxFastTransmissionSetPresenter. A null result turns into a NullPointerException, and each call
 * creates a separate presenter.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WxPresenterFactory implements Factory<WxFastTransmissionSetContract.WxTransmissionPresenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public WxPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WxFastTransmissionSetContract.WxTransmissionPresenter get() {
    return provideWxPresenter();
  }

  public WxFastTransmissionSetContract.WxTransmissionPresenter provideWxPresenter() {
    // The viewer is read at this moment, not when the factory was constructed.
    return Preconditions.checkNotNull(
        module.provideWxPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WxFastTransmissionSetContract.WxTransmissionPresenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new WxPresenterFactory(module, viewerProvider);
  }
}
