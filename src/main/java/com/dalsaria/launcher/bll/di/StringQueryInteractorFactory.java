/*
 * Supplies the StringQueryInteractor binding from the static InteractorModule provider, which
 * returns a StatisticsInteractorImpl2, and refuses a null result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.local.StringQueryInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringQueryInteractorFactory implements Factory<StringQueryInteractor> {
  /**
   * The class has no state, so every create() call returns this single instance.
   */
  private static final StringQueryInteractorFactory INSTANCE = new StringQueryInteractorFactory();

  @Override
  public StringQueryInteractor get() {
    return provideStringQueryInteractor();
  }

  public StringQueryInteractor provideStringQueryInteractor() {
    // Each call makes a new StatisticsInteractorImpl2; a null return throws NullPointerException
    // instead of being injected.
    return Preconditions.checkNotNull(InteractorModule.provideStringQueryInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StringQueryInteractor> create() {
    return INSTANCE;
  }
}
