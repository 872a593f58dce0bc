/*
 * Supplies Dagger with a FileFastTransmissionContract.FileTransmissionPresenter built from a
 * PresenterModule and a provider of the current BaseViewer. Each get() reads a viewer from
 * viewerProvider, passes it to module.provideFilePresenter (a FileUploadPresenter), and rejects a
 * null result. Nothing is cached, so every call builds a separate presenter.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.set.file.FileFastTransmissionContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilePresenterFactory implements Factory<FileFastTransmissionContract.FileTransmissionPresenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public FilePresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public FileFastTransmissionContract.FileTransmissionPresenter get() {
    return provideFilePresenter();
  }

  public FileFastTransmissionContract.FileTransmissionPresenter provideFilePresenter() {
    // The viewer is read now, at call time, not when the factory was built. A null presenter from
    // the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideFilePresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point for wiring; it does the same as the public constructor.
   */
  public static Factory<FileFastTransmissionContract.FileTransmissionPresenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new FilePresenterFactory(module, viewerProvider);
  }
}
