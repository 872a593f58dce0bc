/*
 * Supplies the RecommendStore binding from the static InteractorModule provider, which returns a
 * RecommendAppInteractorImpl2.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendStoreFactory implements Factory<RecommendStore> {
  /**
   * The class has no state, so create() always hands out this one instance.
   */
  private static final RecommendStoreFactory INSTANCE = new RecommendStoreFactory();

  @Override
  public RecommendStore get() {
    return provideRecommendStore();
  }

  public RecommendStore provideRecommendStore() {
    // A null provider result throws NullPointerException; otherwise each call builds a fresh
    // object.
    return Preconditions.checkNotNull(InteractorModule.provideRecommendStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendStore> create() {
    return INSTANCE;
  }
}
