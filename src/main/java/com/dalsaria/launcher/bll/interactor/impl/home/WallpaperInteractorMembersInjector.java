package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.dal.db.dao.impl.WallpaperDao;
import com.dalsaria.launcher.dal.db.dao.impl.WallpaperListDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallpaperInteractorMembersInjector implements MembersInjector<WallpaperInteractorImpl> {
  private final Provider<WallpaperDao> wallpaperDaoProvider;

  private final Provider<WallpaperListDao> wallpaperListDaoProvider;

  public WallpaperInteractorMembersInjector(Provider<WallpaperDao> wallpaperDaoProvider, Provider<WallpaperListDao> wallpaperListDaoProvider) {  
    this.wallpaperDaoProvider = wallpaperDaoProvider;
    this.wallpaperListDaoProvider = wallpaperListDaoProvider;
  }

  public static MembersInjector<WallpaperInteractorImpl> create(Provider<WallpaperDao> wallpaperDaoProvider, Provider<WallpaperListDao> wallpaperListDaoProvider) {  
      return new WallpaperInteractorMembersInjector(wallpaperDaoProvider, wallpaperListDaoProvider);
  }

  @Override
  public void injectMembers(WallpaperInteractorImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.wallpaperDao = wallpaperDaoProvider.get();
    instance.wallpaperListDao = wallpaperListDaoProvider.get();
  }

}
