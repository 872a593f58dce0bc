/*
 * Exposes the RecommendAppInteractor binding as a Dagger Factory; each get() asks the module,
 * which builds the impl.home variant of RecommendAppInteractorImpl, not the one behind
 * RecommendAppStore.
 */
package com.dalsaria.launcher.inject.provider;

import static dagger.internal.Preconditions.checkNotNull;

import com.dalsaria.launcher.bll.interactor.contract.local.RecommendAppInteractor;

import dagger.internal.Factory;

public final class ProvideRecommendAppInteractorFactory implements Factory<RecommendAppInteractor> {
  private final InteractorModule module;

  public ProvideRecommendAppInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override public RecommendAppInteractor get() {
    return provideRecommendAppInteractor();
  }

  public RecommendAppInteractor provideRecommendAppInteractor() {
    // The null check keeps the non-@Nullable contract: a null here stops with NullPointerException
    // at provision time.
    return checkNotNull(module.provideRecommendAppInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendAppInteractor> create(InteractorModule module) {
    return new ProvideRecommendAppInteractorFactory(module);
  }
}
