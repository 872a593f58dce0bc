/*
 * Serves screensaver data: storage folders, remotely fetched text and transmission records, and
 * the local screensaver and transmission tables. Remote reads come back as Observables that the
 * caller subscribes to. The save and update methods subscribe on the database scheduler themselves
 * and report only through a Consumer callback, or not at all. queryAllScreensavers runs
 * synchronously on the calling thread. All collaborators are @Inject fields that the constructor
 * has the component fill in before any method can run.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.dal.db.dao.ScreensaverDao;
import com.dalsaria.launcher.dal.db.dao.WxTransmissionDao;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;
import com.dalsaria.launcher.dal.path.FileStorage;
import com.dalsaria.launcher.dal.path.StorageLocation;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.xfunc.function.Consumer;
import com.dalsaria.xfunc.function.ThrowingAction;
import com.dalsaria.xfunc.function.ThrowingSupplier;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.wangjie.rapidorm.core.generate.builder.Where;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ScreensaverInteractorImpl extends BaseInteractor implements ScreensaverInteractor {

    @Inject
    RemoteStore remoteDataSource;
    @Inject
    ScreensaverDao screensaverDao;
    @Inject
    WxTransmissionDao wxTransmissionDao;
    @Inject
    FileStorage fileStorage;
    @Inject
    Gson gson;

    public ScreensaverInteractorImpl() {
        getComponent().inject(this);
    }

    @Override
    public File getScreensaverDir() {
        // Both directory getters differ only in the StorageLocation constant; each passes the same
        // false flag to FileStorage.getDir.
        return fileStorage.getDir(StorageLocation.PICTURE_USB_DRIVE_SCREENSAVER, false);
    }

    @Override
    public File getScreensaverCacheDir() {
        return fileStorage.getDir(StorageLocation.PICTURE_FILE_DRIVE_SCREENSAVER, false);
    }

    @Override
    public Observable<String> queryScreensaverText() {
        return remoteDataSource.fetchAdUrl();
    }

    @Override
    public Observable<List<WxTransmissionInfo>> queryWxTransmissionInfo(String url) {
        // The fetched body must be a JSON object with a "data" array, and each element becomes one
        // WxTransmissionInfo in order, so {"data":[{..},{..}]} yields a two-item list. If "data"
        // is missing, getAsJsonArray returns null and the loop throws, which map turns into
        // onError.
        return remoteDataSource.fetchAppDetail(url).map(new Function<String, List<WxTransmissionInfo>>() {
            @Override
            public List<WxTransmissionInfo> apply(String s) throws Exception {
                List<WxTransmissionInfo> beans = new ArrayList<>();
                JsonArray array = new JsonParser().parse(s).getAsJsonObject().getAsJsonArray("data");
                for (JsonElement jsonElement : array) {
                    WxTransmissionInfo bean = gson.fromJson(jsonElement, new TypeToken<WxTransmissionInfo>() {}.getType());
                    beans.add(bean);
                }
                return beans;
            }
        });
    }

    @Override
    public void saveWxTransmissionInfos(final List<WxTransmissionInfo> wxInfos) {
        // Fire-and-forget: the write runs on the database scheduler and the subscriber ignores the
        // outcome, so callers cannot learn whether saveAll succeeded.
        runSafely(new ThrowingAction() {
            @Override
            public void call() throws Throwable {
                wxTransmissionDao.saveAll(wxInfos);
            }
        }).subscribeOn(AppSchedulers.db())
          .subscribe(new CompatSubscriber<Void>() {
              @Override
              public void onSubscribeCompat(Disposable d) { }

              @Override
              public void onNextCompat(Void aVoid) { }
          });
    }

    @Override
    public Observable<List<WxTransmissionInfo>> queryAllWxTransmissionInfo() {
        // Unlike the save methods, no subscribeOn is applied here, so callWithTimeout or the
        // caller's subscription decides which thread runs queryAll.
        return callWithTimeout(new ThrowingSupplier<List<WxTransmissionInfo>>() {
            @Override
            public List<WxTransmissionInfo> call() throws Throwable {
                return loadAllWxTransmissionInfo();
            }

            public List<WxTransmissionInfo> loadAllWxTransmissionInfo() throws Exception {
                return wxTransmissionDao.queryAll();
            }
        });
    }

    @Override
    public void saveWallpaper(@NonNull final WallpaperBean wallpaper, @NonNull final Consumer<Boolean> callback) {
        callWithTimeout(new ThrowingSupplier<Boolean>() {
            @Override
            public Boolean call() throws Throwable {
                return execute();
            }

            public Boolean execute() {
                try {
                    // Removes every transmission row whose image column equals the wallpaper's
                    // downloadUrl. Matching zero rows still counts as success; only a thrown
                    // exception makes the result false.
                    wxTransmissionDao.deleteBuilder().setWhere(Where.eq("image", wallpaper.downloadUrl)).delete();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    return false;
                }
                return true;
            }
        }).subscribeOn(AppSchedulers.db())
          .subscribe(new CompatSubscriber<Boolean>() {
              @Override
              public void onSubscribeCompat(Disposable d) { }

              @Override
              public void onNextCompat(Boolean aBoolean) {
                  // With no observeOn in the chain, the callback runs on the database scheduler
                  // thread, not on the caller's thread.
                  handleResult(aBoolean);
              }

              public void handleResult(Boolean result) {
                  callback.call(result);
              }
          });
    }

    @Override
    public void saveScreensavers(final List<Screensaver> screensavers, final Consumer<Boolean> callback) {
        callWithTimeout(new ThrowingSupplier<Boolean>() {
            @Override
            public Boolean call() throws Throwable {
                return execute();
            }

            public Boolean execute() throws Throwable {
                // appendAll's Boolean goes unchanged to the callback. The callback is called only
                // from onNextCompat, so it hears nothing if the supplier throws.
                return screensaverDao.appendAll(screensavers);
            }
        }).subscribeOn(AppSchedulers.db())
          .subscribe(new CompatSubscriber<Boolean>() {
              @Override
              public void onSubscribeCompat(Disposable d) { }

              @Override
              public void onNextCompat(Boolean aBoolean) {
                  handleResult(aBoolean);
              }

              public void handleResult(Boolean result) {
                  callback.call(result);
              }
          });
    }

    @Override
    public void updateScreensavers(final List<Screensaver> screensavers, final Consumer<Boolean> callback) {
        callWithTimeout(new ThrowingSupplier<Boolean>() {
            @Override
            public Boolean call() throws Throwable {
                return execute();
            }

            public Boolean execute() {
                // Same flow as saveScreensavers, except that rows are updated through updateAll
                // instead of appended.
                return screensaverDao.updateAll(screensavers);
            }
        }).subscribeOn(AppSchedulers.db())
          .subscribe(new CompatSubscriber<Boolean>() {
              @Override
              public void onSubscribeCompat(Disposable d) { }

              @Override
              public void onNextCompat(Boolean aBoolean) {
                  handleResult(aBoolean);
              }

              public void handleResult(Boolean result) {
                  callback.call(result);
              }
          });
    }


    @Override
    public List<Screensaver> queryAllScreensavers() {
        // Runs the DAO query directly on the calling thread with no scheduler switch.
        return screensaverDao.queryScreensavers();
    }

    @Override
    public void deleteWxTransmissionInfo(String image) {
        // Only clears the remote store's cache for this image key; no local transmission row is
        // deleted.
        remoteDataSource.clearRemoteCache(image);
    }
}
