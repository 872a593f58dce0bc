/*
 * Dagger MembersInjector that fills five package-visible fields of RecommendAppInteractorImpl2
 * from the Provider instances captured at construction. create is a static factory that does the
 * same as the constructor. Each injectMembers call asks every provider for a value again, so
 * whether instances are shared between injections depends on how those providers are scoped.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.dal.http.HttpUrlProvider;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SetInteractorMembersInjectorFactory
        implements MembersInjector<RecommendAppInteractorImpl2> {

    /**
     * The mapping in injectMembers is: wallpaperStoreProvider fills recommendRemote,
     * settingsWriterProvider fills keyValueCache, settingsReaderProvider fills configCache, and
     * the other two fill fields of matching name.
     */
    private final Provider<RemoteStore> wallpaperStoreProvider;
    private final Provider<HttpUrlProvider> httpClientProvider;
    private final Provider<KeyValueStore> settingsWriterProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<ConfigStore> settingsReaderProvider;

    public SetInteractorMembersInjectorFactory(Provider<RemoteStore> wallpaperStoreProvider,
                                               Provider<HttpUrlProvider> httpClientProvider,
                                               Provider<KeyValueStore> settingsWriterProvider,
                                               Provider<Gson> gsonProvider,
                                               Provider<ConfigStore> settingsReaderProvider) {
        this.wallpaperStoreProvider = wallpaperStoreProvider;
        this.httpClientProvider = httpClientProvider;
        this.settingsWriterProvider = settingsWriterProvider;
        this.gsonProvider = gsonProvider;
        this.settingsReaderProvider = settingsReaderProvider;
    }

    public static MembersInjector<RecommendAppInteractorImpl2> create(
            Provider<RemoteStore> wallpaperStoreProvider,
            Provider<HttpUrlProvider> httpClientProvider,
            Provider<KeyValueStore> settingsWriterProvider,
            Provider<Gson> gsonProvider,
            Provider<ConfigStore> settingsReaderProvider) {
        return new SetInteractorMembersInjectorFactory(wallpaperStoreProvider, httpClientProvider, settingsWriterProvider, gsonProvider, settingsReaderProvider);
    }

    @Override
    public void injectMembers(RecommendAppInteractorImpl2 instance) {
        // A null target is rejected with NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in this order; if a provider throws, earlier fields stay set and
        // later ones are left untouched.
        instance.recommendRemote = wallpaperStoreProvider.get();
        instance.httpClient = httpClientProvider.get();
        instance.keyValueCache = settingsWriterProvider.get();
        instance.gson = gsonProvider.get();
        instance.configCache = settingsReaderProvider.get();
    }
}
