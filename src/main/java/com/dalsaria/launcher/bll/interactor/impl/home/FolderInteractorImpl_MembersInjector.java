/*
 * Fills FolderInteractorImpl's two @Inject fields from providers given at construction or through
 * create. The null check comes before any provider is asked. Each injectMembers call asks both
 * providers again.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FolderInteractorImpl_MembersInjector implements MembersInjector<FolderInteractorImpl> {
  private final Provider<ShortcutInteractorImpl> shortcutInteractorImplProvider;
  private final Provider<FolderStore> folderStoreProvider;

  public FolderInteractorImpl_MembersInjector(
      Provider<ShortcutInteractorImpl> shortcutInteractorImplProvider,
      Provider<FolderStore> folderStoreProvider) {
    this.shortcutInteractorImplProvider = shortcutInteractorImplProvider;
    this.folderStoreProvider = folderStoreProvider;
  }

  public static MembersInjector<FolderInteractorImpl> create(
      Provider<ShortcutInteractorImpl> shortcutInteractorImplProvider,
      Provider<FolderStore> folderStoreProvider) {
    return new FolderInteractorImpl_MembersInjector(shortcutInteractorImplProvider, folderStoreProvider);
  }

  @Override
  public void injectMembers(FolderInteractorImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment needs the target fields to stay package-private in this package.
    instance.shortcutInteractorImpl = shortcutInteractorImplProvider.get();
    instance.folderStore = folderStoreProvider.get();
  }
}
