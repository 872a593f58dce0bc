/*
 * Dagger members injector for the RecommendAppInteractorImpl of this package. Each injectMembers
 * call assigns its httpUrlProvider and gson fields from two providers, and create is a static
 * factory over the constructor.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.dal.http.HttpUrlProvider;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HttpGsonInteractorImplMembersInjector implements MembersInjector<RecommendAppInteractorImpl> {
  private final Provider<HttpUrlProvider> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  public HttpGsonInteractorImplMembersInjector(Provider<HttpUrlProvider> httpClientProvider, Provider<Gson> gsonProvider) {  
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<RecommendAppInteractorImpl> create(Provider<HttpUrlProvider> httpClientProvider, Provider<Gson> gsonProvider) {  
      return new HttpGsonInteractorImplMembersInjector(httpClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(RecommendAppInteractorImpl instance) {  
    // A null target throws NullPointerException before either provider is read, so no field is set
    // on that path.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpUrlProvider = httpClientProvider.get();
    instance.gson = gsonProvider.get();
  }

}
