/*
 * Supplies the FileStorage binding from FilesCatalogModule.provideFilesCatalog and refuses a null
 * result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.path.FileStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilesCatalogFactory implements Factory<FileStorage> {
  /**
   * Held module; its provider is package-private, so it can only be called from this package.
   */
  private final FilesCatalogModule module;

  public FilesCatalogFactory(FilesCatalogModule module) {
    this.module = module;
  }

  @Override
  public FileStorage get() {
    return provideFilesCatalog();
  }

  public FileStorage provideFilesCatalog() {
    // Each call makes a new FilesCatalogImpl through the module; a null result throws
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNull(module.provideFilesCatalog(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileStorage> create(FilesCatalogModule module) {
    return new FilesCatalogFactory(module);
  }
}
