/*
 * Contract for wallpapers. It fetches wallpapers per category and wallpaper titles as response
 * Observables, downloads one WallpaperBean with a Boolean result, and saves titles and wallpaper
 * lists. It also lists stored and cached titles and exposes the wallpaper and cache directories.
 * Categories and history come back as Observable<Object>, so callers must cast what they receive.
 */
package com.dalsaria.launcher.bll.interactor.contract.local;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public interface WallpaperInteractor {

    void saveWallpaperTitle(
            WallpaperTitleBean wallpaperTitleBean);

    Observable<WallpaperResponse> fetchWallpapers(String cat);


    Observable<Boolean> downloadWallpaper(WallpaperBean
                                         wallpaperTitleBean);

    File getWallpaperDir();


    File getWallpaperCacheDir();

    List<WallpaperTitleBean> queryWallpaperTitles();

    List<WallpaperTitleBean> queryCachedWallpaperTitles();


    Observable<Object> queryWallpaperCategories();

    Observable<WallpaperTitleResponse> fetchWallpaperTitles();

    Observable<Object> queryWallpaperHistory();

    void saveWallpapers(
            List<WallpaperBean> wallpaperBeans);
}
