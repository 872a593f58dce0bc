/*
 * Dagger members injector for WallpaperInteractorImpl. Each injectMembers call reads each of the
 * two providers once and assigns the results to the target's DAO fields, and create is a static
 * factory over the constructor.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.dal.db.dao.WallpaperCollectionDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallpaperInteractorMembersInjector implements MembersInjector<WallpaperInteractorImpl> {
  private final Provider<WallpaperCollectionDao> wallpaperDaoProvider;

  private final Provider<WallpaperDao> wallpaperListDaoProvider;

  public WallpaperInteractorMembersInjector(Provider<WallpaperCollectionDao> wallpaperDaoProvider, Provider<WallpaperDao> wallpaperListDaoProvider) {  
    this.wallpaperDaoProvider = wallpaperDaoProvider;
    this.wallpaperListDaoProvider = wallpaperListDaoProvider;
  }

  public static MembersInjector<WallpaperInteractorImpl> create(Provider<WallpaperCollectionDao> wallpaperDaoProvider, Provider<WallpaperDao> wallpaperListDaoProvider) {  
      return new WallpaperInteractorMembersInjector(wallpaperDaoProvider, wallpaperListDaoProvider);
  }

  @Override
  public void injectMembers(WallpaperInteractorImpl instance) {  
    // A null target throws NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The names cross: the WallpaperCollectionDao value goes into wallpaperDao, and the
    // WallpaperDao value goes into wallpaperListDao.
    instance.wallpaperDao = wallpaperDaoProvider.get();
    instance.wallpaperListDao = wallpaperListDaoProvider.get();
  }

}
