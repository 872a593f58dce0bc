/*
 * Supplies the FolderStore binding from the static InteractorModule provider, which returns a
 * FolderInteractorImpl.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.FolderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FolderStoreFactory implements Factory<FolderStore> {
  /**
   * The class has no state, so this single instance serves every create() call.
   */
  private static final FolderStoreFactory INSTANCE = new FolderStoreFactory();

  @Override
  public FolderStore get() {
    return provideFolderStore();
  }

  public FolderStore provideFolderStore() {
    // A null provider result throws NullPointerException with the message below; otherwise each
    // call gives a new object.
    return Preconditions.checkNotNull(InteractorModule.provideFolderStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FolderStore> create() {
    return INSTANCE;
  }
}
