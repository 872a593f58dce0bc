/*
 * Fills a SiteEditPresenter's store fields from the eight providers handed to the constructor or
 * to create. injectMembers rejects a null target with a NullPointerException before any provider
 * is queried. It then assigns each field from one provider's get(). The field names in this class
 * do not match the types they carry: cacheInteractor supplies a ConfigStore, themeInteractor a
 * FolderInteractor, and folderInteractor a KeyValueStore. Read the generic type, not the name,
 * when tracing which store ends up in which presenter field.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.FolderInteractor;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SiteEditPresenter_MembersInjector implements MembersInjector<SiteEditPresenter> {
    private final Provider<ConfigStore> cacheInteractor;

    private final Provider<FolderInteractor> themeInteractor;

    private final Provider<FolderStore> userInteractor;

    private final Provider<RecommendStore> siteInteractor;

    private final Provider<SettingsStore> widgetInteractor;

    private final Provider<AppInfoStore> iconInteractor;

    private final Provider<KeyValueStore> folderInteractor;

    private final Provider<RecommendAppStore> recommendInteractor;

    public SiteEditPresenter_MembersInjector(Provider<ConfigStore> cacheInteractor, Provider<FolderInteractor> themeInteractor, Provider<FolderStore> userInteractor, Provider<RecommendStore> siteInteractor, Provider<SettingsStore> widgetInteractor, Provider<AppInfoStore> iconInteractor, Provider<KeyValueStore> folderInteractor, Provider<RecommendAppStore> recommendInteractor) {
        this.cacheInteractor = cacheInteractor;
        this.themeInteractor = themeInteractor;
        this.userInteractor = userInteractor;
        this.siteInteractor = siteInteractor;
        this.widgetInteractor = widgetInteractor;
        this.iconInteractor = iconInteractor;
        this.folderInteractor = folderInteractor;
        this.recommendInteractor = recommendInteractor;
    }

    /**
     * Static factory that takes the same providers in the same order as the constructor, so
     * callers never need to construct the injector directly.
     */
    public static MembersInjector<SiteEditPresenter> create(Provider<ConfigStore> cacheInteractor, Provider<FolderInteractor> themeInteractor, Provider<FolderStore> userInteractor, Provider<RecommendStore> siteInteractor, Provider<SettingsStore> widgetInteractor, Provider<AppInfoStore> iconInteractor, Provider<KeyValueStore> folderInteractor, Provider<RecommendAppStore> recommendInteractor) {
        return new SiteEditPresenter_MembersInjector(cacheInteractor, themeInteractor, userInteractor, siteInteractor, widgetInteractor, iconInteractor, folderInteractor, recommendInteractor);
    }

    @Override
    public void injectMembers(SiteEditPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // defaultConfigInteractor and configInteractor are both filled from cacheInteractor
            // through two separate get() calls. Whether they end up as one shared instance depends
            // on how that provider is scoped.
            instance.defaultConfigInteractor = cacheInteractor.get();
            instance.shortcutInteractor = themeInteractor.get();
            instance.folderInteractor = userInteractor.get();
            instance.recommendInteractor = siteInteractor.get();
            instance.settingInteractor = widgetInteractor.get();
            instance.installedAppInteractor = iconInteractor.get();
            instance.configInteractor = cacheInteractor.get();
            // The presenter's statInteractor field receives the KeyValueStore held in the field
            // named folderInteractor.
            instance.statInteractor = folderInteractor.get();
            instance.recommendAppInteractor = recommendInteractor.get();
        }
    }
}
