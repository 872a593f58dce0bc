/*
 * Contract for screensaver and wallpaper storage. Saving a WallpaperBean and saving or updating
 * Screensaver lists report success through a Consumer<Boolean> callback rather than a return
 * value. Stored WxTransmissionInfo records are read by id or all at once as Observables, and the
 * screensaver and cache directories are exposed as File objects.
 */
package com.dalsaria.launcher.bll.interactor.contract.local;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;
import com.dalsaria.xfunc.function.Consumer;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public interface ScreensaverInteractor {

    void saveWallpaper(
            WallpaperBean wallpaperBean, @NonNull Consumer<Boolean> resultProvider);

    void saveScreensavers(
            List<Screensaver> screensaverList, Consumer<Boolean> resultProvider);

    Observable<List<WxTransmissionInfo>> queryWxTransmissionInfo(
            final String transmissionId);

    void deleteWxTransmissionInfo(String transmissionId);

    void updateScreensavers(
            List<Screensaver> screensaverList, Consumer<Boolean> resultProvider);


    File getScreensaverDir();


    File getScreensaverCacheDir();

    Observable<List<WxTransmissionInfo>> queryAllWxTransmissionInfo();

    List<Screensaver> queryAllScreensavers();

    Observable<String> queryScreensaverText();

    void saveWxTransmissionInfos(List<WxTransmissionInfo> wxTransmissionInfoList);
}
