/*
 * Dagger members injector that sets the httpClient and gson fields of a NetworkInteractorImpl.
 * Each injectMembers call takes one value from each of its two providers, and create is a static
 * factory over the constructor.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.http.HttpUrlProvider;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HttpGsonMembersInjector implements MembersInjector<NetworkInteractorImpl> {
  private final Provider<HttpUrlProvider> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  public HttpGsonMembersInjector(Provider<HttpUrlProvider> httpClientProvider, Provider<Gson> gsonProvider) {  
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<NetworkInteractorImpl> create(Provider<HttpUrlProvider> httpClientProvider, Provider<Gson> gsonProvider) {  
      return new HttpGsonMembersInjector(httpClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(NetworkInteractorImpl instance) {  
    // A null target fails fast here, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
    instance.gson = gsonProvider.get();
  }

}
