/*
 * Supplies the RemoteStore binding from the static InteractorModule provider, which returns a
 * NetworkInteractorImpl.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteStoreFactory implements Factory<RemoteStore> {
  /**
   * The class has no state, so create() always returns this instance.
   */
  private static final RemoteStoreFactory INSTANCE = new RemoteStoreFactory();

  @Override
  public RemoteStore get() {
    return provideRemoteStore();
  }

  public RemoteStore provideRemoteStore() {
    // A null provider result throws NullPointerException; otherwise each call gives a new object.
    return Preconditions.checkNotNull(InteractorModule.provideRemoteStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteStore> create() {
    return INSTANCE;
  }
}
