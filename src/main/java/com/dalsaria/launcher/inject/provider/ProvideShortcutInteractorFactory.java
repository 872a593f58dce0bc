/*
 * Turns the module's ShortcutInteractor binding into a Dagger Factory; both get() and the named
 * method reach the same module call.
 */
package com.dalsaria.launcher.inject.provider;

import static dagger.internal.Preconditions.checkNotNull;

import com.dalsaria.launcher.bll.interactor.contract.local.ShortcutInteractor;

import dagger.internal.Factory;

public final class ProvideShortcutInteractorFactory implements Factory<ShortcutInteractor> {
  private final InteractorModule module;

  public ProvideShortcutInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override public ShortcutInteractor get() {
    return provideShortcutInteractor();
  }

  public ShortcutInteractor provideShortcutInteractor() {
    // Guards against a null from the module, which would otherwise pass silently to the consumer;
    // the check throws NullPointerException carrying the given text.
    return checkNotNull(module.provideShortcutInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShortcutInteractor> create(InteractorModule module) {
    return new ProvideShortcutInteractorFactory(module);
  }
}
