/*
 * Injects nine dependencies into a FirstScreenPresenter. create and the constructor only store the
 * providers. Each injectMembers call fetches one instance from each provider and writes it into a
 * package-visible presenter field. Provider field names and presenter field names follow different
 * schemes, so the only reliable map between them is the assignment list in injectMembers.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.BeautifulIconInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.MarkerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.ShortcutInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MainScreenPresenterMembersInjector
    implements MembersInjector<FirstScreenPresenter> {
  /**
   * All nine providers have distinct types, so the compiler rejects a misordered constructor call.
   * The names do not describe the type each holds; systemInfoInteractorProvider, for example,
   * supplies a KeyValueStore.
   */
  private final Provider<ShortcutInteractor> packageInteractorProvider;
  private final Provider<FolderStore> widgetInteractorProvider;
  private final Provider<KeyValueStore> systemInfoInteractorProvider;
  private final Provider<ConfigStore> preferenceInteractorProvider;
  private final Provider<RecommendStore> menuInteractorProvider;
  private final Provider<WallpaperInteractor> generalItemInteractorProvider;
  private final Provider<SettingsStore> shortcutInteractorProvider;
  private final Provider<BeautifulIconInteractor> recommendInteractorProvider;
  private final Provider<MarkerInteractor> appInteractorProvider;

  public MainScreenPresenterMembersInjector(
      Provider<ShortcutInteractor> packageInteractorProvider,
      Provider<FolderStore> widgetInteractorProvider,
      Provider<KeyValueStore> systemInfoInteractorProvider,
      Provider<ConfigStore> preferenceInteractorProvider,
      Provider<RecommendStore> menuInteractorProvider,
      Provider<WallpaperInteractor> generalItemInteractorProvider,
      Provider<SettingsStore> shortcutInteractorProvider,
      Provider<BeautifulIconInteractor> recommendInteractorProvider,
      Provider<MarkerInteractor> appInteractorProvider) {
    this.packageInteractorProvider = packageInteractorProvider;
    this.widgetInteractorProvider = widgetInteractorProvider;
    this.systemInfoInteractorProvider = systemInfoInteractorProvider;
    this.preferenceInteractorProvider = preferenceInteractorProvider;
    this.menuInteractorProvider = menuInteractorProvider;
    this.generalItemInteractorProvider = generalItemInteractorProvider;
    this.shortcutInteractorProvider = shortcutInteractorProvider;
    this.recommendInteractorProvider = recommendInteractorProvider;
    this.appInteractorProvider = appInteractorProvider;
  }

  public static MembersInjector<FirstScreenPresenter> create(
      Provider<ShortcutInteractor> packageInteractorProvider,
      Provider<FolderStore> widgetInteractorProvider,
      Provider<KeyValueStore> systemInfoInteractorProvider,
      Provider<ConfigStore> preferenceInteractorProvider,
      Provider<RecommendStore> menuInteractorProvider,
      Provider<WallpaperInteractor> generalItemInteractorProvider,
      Provider<SettingsStore> shortcutInteractorProvider,
      Provider<BeautifulIconInteractor> recommendInteractorProvider,
      Provider<MarkerInteractor> appInteractorProvider) {
    // Forwards the arguments in declaration order, so create and the constructor must keep the
    // same parameter list.
    return new MainScreenPresenterMembersInjector(
        packageInteractorProvider,
        widgetInteractorProvider,
        systemInfoInteractorProvider,
        preferenceInteractorProvider,
        menuInteractorProvider,
        generalItemInteractorProvider,
        shortcutInteractorProvider,
        recommendInteractorProvider,
        appInteractorProvider);
  }

  @Override
  public void injectMembers(FirstScreenPresenter instance) {
    // Null is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in sequence. If a provider throws, the earlier fields stay set and the
    // later ones keep their previous values.
    instance.shortcutInteractor = packageInteractorProvider.get();
    instance.folderInteractor = widgetInteractorProvider.get();
    // The KeyValueStore goes into preferenceStore and the ConfigStore into configInteractor, not
    // into fields named after their providers.
    instance.preferenceStore = systemInfoInteractorProvider.get();
    instance.configInteractor = preferenceInteractorProvider.get();
    instance.recommendInteractor = menuInteractorProvider.get();
    instance.wallpaperInteractor = generalItemInteractorProvider.get();
    // The SettingsStore goes into lockInteractor and the BeautifulIconInteractor into
    // beautifulIconInteractor, although they come from shortcutInteractorProvider and
    // recommendInteractorProvider.
    instance.lockInteractor = shortcutInteractorProvider.get();
    instance.beautifulIconInteractor = recommendInteractorProvider.get();
    instance.appInteractor = appInteractorProvider.get();
  }
}
