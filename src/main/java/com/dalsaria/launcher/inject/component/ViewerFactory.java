/*
 * Hands the BaseViewer held by a ViewerModule to the presenter factories, reading it again on each
 * get(). If the module's weak reference has been cleared, provideViewer returns null, and
 * checkNotNull here throws a NullPointerException.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerFactory implements Factory<BaseViewer> {
  private final ViewerModule module;

  public ViewerFactory(ViewerModule module) {
    this.module = module;
  }

  @Override
  public BaseViewer get() {
    return provideViewer();
  }

  public BaseViewer provideViewer() {
    return Preconditions.checkNotNull(
        module.provideViewer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseViewer> create(ViewerModule module) {
    return new ViewerFactory(module);
  }
}
