/*
 * Blocking contract for cached WallpaperBean records. Every method except updateWallpaper declares
 * a checked Exception, so failures in save, lookup, count and listing must be handled by callers.
 */
package com.dalsaria.launcher.bll.interactor.contract.local;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;

import java.util.List;

public interface WallpaperCacheInteractor {

    void saveWallpaper(WallpaperBean wallpaperBean) throws Exception;

    void updateWallpaper(WallpaperBean wallpaperBean);

    boolean isWallpaperCached(WallpaperBean wallpaperBean) throws Exception;

    int countWallpapers() throws Exception;

    List<WallpaperBean> queryAllWallpapers() throws Exception;
}
