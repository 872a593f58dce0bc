/*
 * Supplies the concrete ShortcutInteractorImpl, not a contract type, from the static
 * InteractorModule provider, and refuses a null result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShortcutInteractorFactory implements Factory<ShortcutInteractorImpl> {
  /**
   * The class has no state, so create() always hands out this one instance.
   */
  private static final ShortcutInteractorFactory INSTANCE = new ShortcutInteractorFactory();

  @Override
  public ShortcutInteractorImpl get() {
    return provideShortcutInteractor();
  }

  public ShortcutInteractorImpl provideShortcutInteractor() {
    // Each call makes a new ShortcutInteractorImpl through the provider; a null return throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(InteractorModule.provideShortcutInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShortcutInteractorImpl> create() {
    return INSTANCE;
  }
}
