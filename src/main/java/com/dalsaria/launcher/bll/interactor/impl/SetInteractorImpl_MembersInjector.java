package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.dal.http.HttpUrlProvider;
import com.dalsaria.library.utils.SharedPrefs;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetInteractorImpl_MembersInjector implements MembersInjector<SetInteractorImpl> {
  private final Provider<HttpUrlProvider> httpClientProvider;

  private final Provider<KeyValueStore> settingsWriterProvider;

  private final Provider<ConfigStore> settingsReaderProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPrefs> utilsProvider;

  public SetInteractorImpl_MembersInjector(
      Provider<HttpUrlProvider> httpClientProvider,
      Provider<KeyValueStore> settingsWriterProvider,
      Provider<ConfigStore> settingsReaderProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPrefs> utilsProvider) {
    this.httpClientProvider = httpClientProvider;
    this.settingsWriterProvider = settingsWriterProvider;
    this.settingsReaderProvider = settingsReaderProvider;
    this.gsonProvider = gsonProvider;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<SetInteractorImpl> create(
      Provider<HttpUrlProvider> httpClientProvider,
      Provider<KeyValueStore> settingsWriterProvider,
      Provider<ConfigStore> settingsReaderProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPrefs> utilsProvider) {
    return new SetInteractorImpl_MembersInjector(
        httpClientProvider,
        settingsWriterProvider,
        settingsReaderProvider,
        gsonProvider,
        utilsProvider);
  }

  @Override
  public void injectMembers(SetInteractorImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
    instance.settingsWriter = settingsWriterProvider.get();
    instance.settingsReader = settingsReaderProvider.get();
    instance.gson = gsonProvider.get();
    instance.preferences = utilsProvider.get();
  }
}
