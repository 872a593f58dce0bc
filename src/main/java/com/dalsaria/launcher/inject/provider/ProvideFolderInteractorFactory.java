/*
 * Adapts InteractorModule's folder binding to Dagger's Factory interface; the module reference is
 * kept for the factory's lifetime and asked afresh on each get().
 */
package com.dalsaria.launcher.inject.provider;

import static dagger.internal.Preconditions.checkNotNull;

import com.dalsaria.launcher.bll.interactor.contract.local.FolderInteractor;

import dagger.internal.Factory;

public final class ProvideFolderInteractorFactory implements Factory<FolderInteractor> {
  private final InteractorModule module;

  public ProvideFolderInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override public FolderInteractor get() {
    return provideFolderInteractor();
  }

  public FolderInteractor provideFolderInteractor() {
    // A null from the module triggers a NullPointerException here rather than letting null reach
    // an injection site.
    return checkNotNull(module.provideFolderInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FolderInteractor> create(InteractorModule module) {
    return new ProvideFolderInteractorFactory(module);
  }
}
