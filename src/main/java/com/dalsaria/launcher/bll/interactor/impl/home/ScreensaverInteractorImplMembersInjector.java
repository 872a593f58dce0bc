/*
 * Sets the five @Inject fields of ScreensaverInteractorImpl from providers captured at
 * construction. create and the constructor take the same parameters in the same order and only
 * store them. injectMembers reads each provider once and writes the result into the matching
 * package-visible field of the target.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.dal.db.dao.ScreensaverDao;
import com.dalsaria.launcher.dal.db.dao.WxTransmissionDao;
import com.dalsaria.launcher.dal.path.FileStorage;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreensaverInteractorImplMembersInjector implements MembersInjector<ScreensaverInteractorImpl> {
  private final Provider<ScreensaverDao> screensaverDaoProvider;

  private final Provider<RemoteStore> remoteDataSourceProvider;

  private final Provider<WxTransmissionDao> wxTransmissionDaoProvider;

  private final Provider<FileStorage> fileStorageProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The parameter order (screensaver DAO, remote store, transmission DAO, Gson, file storage)
   * differs from the field order. Callers must pass the Gson provider fourth and the file storage
   * provider fifth; because the generic types differ, swapping them is a compile error.
   */
  public ScreensaverInteractorImplMembersInjector(
      Provider<ScreensaverDao> screensaverDaoProvider,
      Provider<RemoteStore> remoteDataSourceProvider,
      Provider<WxTransmissionDao> wxTransmissionDaoProvider,
      Provider<Gson> gsonProvider,
      Provider<FileStorage> fileStorageProvider) {
    this.screensaverDaoProvider = screensaverDaoProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.wxTransmissionDaoProvider = wxTransmissionDaoProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<ScreensaverInteractorImpl> create(
      Provider<ScreensaverDao> screensaverDaoProvider,
      Provider<RemoteStore> remoteDataSourceProvider,
      Provider<WxTransmissionDao> wxTransmissionDaoProvider,
      Provider<Gson> gsonProvider,
      Provider<FileStorage> fileStorageProvider) {
    return new ScreensaverInteractorImplMembersInjector(
        screensaverDaoProvider,
        remoteDataSourceProvider,
        wxTransmissionDaoProvider,
        gsonProvider,
        fileStorageProvider);
  }

  @Override
  public void injectMembers(ScreensaverInteractorImpl instance) {
    // A null target is rejected before any provider is touched, so no get() runs on a failed call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.screensaverDao = screensaverDaoProvider.get();
    instance.remoteDataSource = remoteDataSourceProvider.get();
    instance.wxTransmissionDao = wxTransmissionDaoProvider.get();
    instance.gson = gsonProvider.get();
    instance.fileStorage = fileStorageProvider.get();
  }
}
