/*
 * Supplies HttpUrlProvider objects from HttpModule.provideHttpService to dependency injection and
 * refuses a null result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.http.HttpUrlProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpServiceFactory implements Factory<HttpUrlProvider> {
  /**
   * Set once from create(); every get() call goes through it.
   */
  private final HttpModule module;

  public HttpServiceFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public HttpUrlProvider get() {
    return provideHttpService();
  }

  public HttpUrlProvider provideHttpService() {
    // The module makes a new HttpUrlProvider on every call and nothing is cached here; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideHttpService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpUrlProvider> create(HttpModule module) {
    return new HttpServiceFactory(module);
  }
}
