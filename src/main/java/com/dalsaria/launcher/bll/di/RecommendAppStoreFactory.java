/*
 * Supplies the RecommendAppStore binding from the static InteractorModule provider, which returns
 * a RecommendAppInteractorImpl.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.RecommendAppStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendAppStoreFactory implements Factory<RecommendAppStore> {
  /**
   * The class has no state, so this single instance is what every create() call returns.
   */
  private static final RecommendAppStoreFactory INSTANCE = new RecommendAppStoreFactory();

  @Override
  public RecommendAppStore get() {
    return provideRecommendAppStore();
  }

  public RecommendAppStore provideRecommendAppStore() {
    // Throws NullPointerException with the message below if the provider returns null; each call
    // otherwise gives a new object.
    return Preconditions.checkNotNull(InteractorModule.provideRecommendAppStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendAppStore> create() {
    return INSTANCE;
  }
}
