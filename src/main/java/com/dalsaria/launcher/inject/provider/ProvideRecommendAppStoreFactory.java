/*
 * Wraps the module's RecommendAppStore binding in a Dagger Factory; get() delegates to
 * provideRecommendAppStore(), which returns the impl-package RecommendAppInteractorImpl built
 * fresh on every call.
 */
package com.dalsaria.launcher.inject.provider;

import static dagger.internal.Preconditions.checkNotNull;

import com.dalsaria.launcher.bll.interactor.contract.RecommendAppStore;

import dagger.internal.Factory;

public final class ProvideRecommendAppStoreFactory implements Factory<RecommendAppStore> {
  private final InteractorModule module;

  public ProvideRecommendAppStoreFactory(InteractorModule module) {
    this.module = module;
  }

  @Override public RecommendAppStore get() {
    return provideRecommendAppStore();
  }

  public RecommendAppStore provideRecommendAppStore() {
    return checkNotNull(module.provideRecommendAppStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator used in place of the constructor; it only stores the module, so no interactor
   * is built until get() runs.
   */
  public static Factory<RecommendAppStore> create(InteractorModule module) {
    return new ProvideRecommendAppStoreFactory(module);
  }
}
