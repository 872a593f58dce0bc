/*
 * Fills the four @Inject fields of the same-package ShortcutInteractorImpl from providers captured
 * at construction. The create factory and the constructor take the same four providers in the same
 * order and only store them. injectMembers then takes one value from each provider and writes it
 * straight into a field. The shortcutStore field receives an instance of the
 * ShortcutInteractorImpl from the parent impl package, which is a different class from the one
 * being injected.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentInteractorMembersInjector
    implements MembersInjector<ShortcutInteractorImpl> {
  private final Provider<RemoteStore> remoteDataSourceProvider;

  /**
   * Uses the fully qualified parent-package type because the plain name ShortcutInteractorImpl in
   * this file resolves to the same-package class.
   */
  private final Provider<com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl> contentInteractorProvider;

  private final Provider<RecommendAppStore> localDataSourceProvider;

  private final Provider<FolderStore> appConfigStoreProvider;

  public ContentInteractorMembersInjector(
      Provider<RemoteStore> remoteDataSourceProvider,
      Provider<com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl> contentInteractorProvider,
      Provider<RecommendAppStore> localDataSourceProvider,
      Provider<FolderStore> appConfigStoreProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.contentInteractorProvider = contentInteractorProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.appConfigStoreProvider = appConfigStoreProvider;
  }

  public static MembersInjector<ShortcutInteractorImpl> create(
      Provider<RemoteStore> remoteDataSourceProvider,
      Provider<com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl> contentInteractorProvider,
      Provider<RecommendAppStore> localDataSourceProvider,
      Provider<FolderStore> appConfigStoreProvider) {
    return new ContentInteractorMembersInjector(
        remoteDataSourceProvider,
        contentInteractorProvider,
        localDataSourceProvider,
        appConfigStoreProvider);
  }

  @Override
  public void injectMembers(ShortcutInteractorImpl instance) {
    // Rejecting null first gives a clear message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, so whether targets share instances
    // depends on how each provider is bound.
    instance.recommendRemote = remoteDataSourceProvider.get();
    instance.shortcutStore = contentInteractorProvider.get();
    instance.recommendAppStore = localDataSourceProvider.get();
    instance.folderRepository = appConfigStoreProvider.get();
  }

}
