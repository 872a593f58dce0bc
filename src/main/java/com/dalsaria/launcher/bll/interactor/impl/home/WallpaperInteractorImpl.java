/*
 * Wallpaper storage over two DAOs. Saving, the existence check, counting and the update call all
 * go to wallpaperDao, while the full list comes from wallpaperListDao, so countWallpapers and
 * queryAllWallpapers need not agree. Every method except updateWallpaper runs on the caller's
 * thread and lets DAO exceptions through.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperCacheInteractor;
import com.dalsaria.launcher.dal.db.dao.WallpaperCollectionDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.xfunc.function.ThrowingAction;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class WallpaperInteractorImpl extends BaseInteractor implements WallpaperCacheInteractor {

    @Inject
    WallpaperCollectionDao wallpaperDao;

    @Inject
    WallpaperDao wallpaperListDao;

    public WallpaperInteractorImpl() {
        // Both DAO fields stay null until this injection returns.
        getComponent().inject(this);
    }

    /**
     * 保存壁纸
     */
    @Override
    public void saveWallpaper(WallpaperBean data) throws Exception {
        wallpaperDao.addCollection(data);
    }

    /**
     * 更新壁纸
     */
    @Override
    public void updateWallpaper(final WallpaperBean wallpaper) {
        // Runs wallpaperDao.removeCollection through runSafely on the io scheduler and returns at
        // once; the subscriber ignores the subscription and each emitted value, so the caller
        // learns nothing of the outcome.
        runSafely(new ThrowingAction() {
            @Override
            public void call() throws Throwable {
                wallpaperDao.removeCollection(wallpaper);
            }
        }).subscribeOn(AppSchedulers.io())
                .subscribe(new CompatSubscriber() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {}

                    @Override
                    public void onNextCompat(Object result) {
                        // The cast to Void succeeds only for null, the one value a Void reference
                        // can hold; handleResult does nothing with it.
                        handleResult((Void) result);
                    }

                    public void handleResult(Void result) {}
                });
    }

    /**
     * 是否存在
     */
    @Override
    public boolean isWallpaperCached(WallpaperBean data) throws Exception {
        return wallpaperDao.isCollected(data);
    }

    /**
     * 获取缓存的壁纸数量 -- 壁纸列表
     */
    @Override
    public int countWallpapers() throws Exception {
        return wallpaperDao.countCollections();
    }

    /**
     * 查询全部
     */
    @Override
    public List<WallpaperBean> queryAllWallpapers() throws Exception {
        return wallpaperListDao.queryAllWallpapers();
    }

}
