/*
 * Supplies the SettingsStore binding from InteractorModule.provideSetInteractor, which returns a
 * SetInteractorImpl.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetInteractorFactory implements Factory<SettingsStore> {
  /**
   * The class has no state, so every create() call returns this one instance.
   */
  private static final SetInteractorFactory INSTANCE = new SetInteractorFactory();

  @Override
  public SettingsStore get() {
    return provideSetInteractor();
  }

  public SettingsStore provideSetInteractor() {
    // A null provider result throws NullPointerException; otherwise each call builds a fresh
    // SetInteractorImpl.
    return Preconditions.checkNotNull(InteractorModule.provideSetInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsStore> create() {
    return INSTANCE;
  }
}
