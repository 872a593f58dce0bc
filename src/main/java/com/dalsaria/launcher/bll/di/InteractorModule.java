/*
 * Maps each interactor contract to a concrete implementation as a singleton-scoped binding. Every
 * provider is static and takes no arguments, so no module object is needed, and factories such as
 * AppInfoStoreFactory call these methods directly. Each implementation is built with its
 * no-argument constructor, so this module passes no dependencies in.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.BeautifulIconStore;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.EmptyStore;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.StringQueryInteractor;
import com.dalsaria.launcher.bll.interactor.impl.AppInfoInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.AppInteractorImpl2;
import com.dalsaria.launcher.bll.interactor.impl.BeautifulIconInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FastUploadInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.GlobalInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.KeyValueInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.NetworkInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.RecommendAppInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.RecommendAppInteractorImpl2;
import com.dalsaria.launcher.bll.interactor.impl.ServerTimeInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.StatisticsInteractorImpl2;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class InteractorModule {

    @Provides
    @Singleton
    static AppInfoStore provideAppInfoStore() {
        return new AppInfoInteractorImpl();
    }

    @Provides
    @Singleton
    static BeautifulIconStore provideBeautifulIconStore() {
        return new BeautifulIconInteractorImpl();
    }

    @Provides
    @Singleton
    static ConfigStore provideConfigStore() {
        // ConfigStore is backed by KeyValueInteractorImpl, while KeyValueStore below is backed by
        // GlobalInteractorImpl, so the two contracts receive different objects.
        return new KeyValueInteractorImpl();
    }

    @Provides
    @Singleton
    static EmptyStore provideEmptyStore() {
        // EmptyStore is served by AppInteractorImpl2.
        return new AppInteractorImpl2();
    }

    @Provides
    @Singleton
    static FastUploadStore provideFastUploadStore() {
        return new FastUploadInteractorImpl();
    }

    @Provides
    @Singleton
    static FolderStore provideFolderStore() {
        return new FolderInteractorImpl();
    }

    @Provides
    @Singleton
    static KeyValueStore provideKeyValueStore() {
        return new GlobalInteractorImpl();
    }

    @Provides
    @Singleton
    static RemoteStore provideRemoteStore() {
        // RemoteStore is backed by NetworkInteractorImpl.
        return new NetworkInteractorImpl();
    }

    @Provides
    @Singleton
    static ShortcutInteractorImpl provideShortcutInteractor() {
        return new ShortcutInteractorImpl();
    }

    @Provides
    @Singleton
    static RecommendStore provideRecommendStore() {
        // RecommendStore uses RecommendAppInteractorImpl2 and RecommendAppStore below uses
        // RecommendAppInteractorImpl; as separate bindings, each keeps its own single instance.
        return new RecommendAppInteractorImpl2();
    }

    @Provides
    @Singleton
    static RecommendAppStore provideRecommendAppStore() {
        return new RecommendAppInteractorImpl();
    }

    @Provides
    @Singleton
    static LongValueStore provideLongValueStore() {
        // LongValueStore is backed by ServerTimeInteractorImpl.
        return new ServerTimeInteractorImpl();
    }

    @Provides
    @Singleton
    static StringQueryInteractor provideStringQueryInteractor() {
        // StringQueryInteractor, from the contract.local package, is backed by
        // StatisticsInteractorImpl2.
        return new StatisticsInteractorImpl2();
    }

    @Provides
    @Singleton
    static SettingsStore provideSetInteractor() {
        // The method name says SetInteractor, but the binding key is the return type,
        // SettingsStore.
        return new SetInteractorImpl();
    }
}
