/*
 * Fills each @Inject field of BeautifulIconInteractorImpl from its own javax.inject Provider. The
 * providers are fixed when the injector is built, either directly or through create. injectMembers
 * asks every provider for a value again on each call, so whether instances share objects depends
 * on how each provider supplies them.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.BeautifulIconStore;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.dal.http.HttpUrlProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeautifulIconInteractorImpl_MembersInjector implements MembersInjector<BeautifulIconInteractorImpl> {
  /**
   * Constructor arguments follow this class's field order (settings and recommend before
   * key-value), which differs from the field order of BeautifulIconInteractorImpl.
   */
  private final Provider<HttpUrlProvider> httpUrlProviderProvider;
  private final Provider<RemoteStore> remoteStoreProvider;
  private final Provider<SettingsStore> settingsStoreProvider;
  private final Provider<RecommendStore> recommendStoreProvider;
  private final Provider<KeyValueStore> keyValueStoreProvider;
  private final Provider<ConfigStore> configStoreProvider;
  private final Provider<AppInfoStore> appInfoStoreProvider;
  private final Provider<FolderStore> folderStoreProvider;
  private final Provider<BeautifulIconStore> beautifulIconStoreProvider;

  public BeautifulIconInteractorImpl_MembersInjector(
      Provider<HttpUrlProvider> httpUrlProviderProvider,
      Provider<RemoteStore> remoteStoreProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<RecommendStore> recommendStoreProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ConfigStore> configStoreProvider,
      Provider<AppInfoStore> appInfoStoreProvider,
      Provider<FolderStore> folderStoreProvider,
      Provider<BeautifulIconStore> beautifulIconStoreProvider) {
    this.httpUrlProviderProvider = httpUrlProviderProvider;
    this.remoteStoreProvider = remoteStoreProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.recommendStoreProvider = recommendStoreProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.configStoreProvider = configStoreProvider;
    this.appInfoStoreProvider = appInfoStoreProvider;
    this.folderStoreProvider = folderStoreProvider;
    this.beautifulIconStoreProvider = beautifulIconStoreProvider;
  }

  /**
   * Static factory equal to the constructor, with the same argument order.
   */
  public static MembersInjector<BeautifulIconInteractorImpl> create(
      Provider<HttpUrlProvider> httpUrlProviderProvider,
      Provider<RemoteStore> remoteStoreProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<RecommendStore> recommendStoreProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ConfigStore> configStoreProvider,
      Provider<AppInfoStore> appInfoStoreProvider,
      Provider<FolderStore> folderStoreProvider,
      Provider<BeautifulIconStore> beautifulIconStoreProvider) {
    return new BeautifulIconInteractorImpl_MembersInjector(httpUrlProviderProvider, remoteStoreProvider, settingsStoreProvider, recommendStoreProvider, keyValueStoreProvider, configStoreProvider, appInfoStoreProvider, folderStoreProvider, beautifulIconStoreProvider);
  }

  @Override
  public void injectMembers(BeautifulIconInteractorImpl instance) {
    // The null check comes before any provider is asked, so a failed call touches no provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the target's fields directly, which works because they are package-private in the
    // same package; making them private would stop this from compiling.
    instance.httpUrlProvider = httpUrlProviderProvider.get();
    instance.remoteStore = remoteStoreProvider.get();
    instance.settingsStore = settingsStoreProvider.get();
    instance.recommendStore = recommendStoreProvider.get();
    instance.keyValueStore = keyValueStoreProvider.get();
    instance.configStore = configStoreProvider.get();
    instance.appInfoStore = appInfoStoreProvider.get();
    instance.folderStore = folderStoreProvider.get();
    instance.beautifulIconStore = beautifulIconStoreProvider.get();
  }
}
