/*
 * Records a wallpaper in the WallpaperOperationBean table together with its category, keyed by its
 * id or, when that is empty, by its downloadUrl. WallpaperDao.getOperationWallpapers selects
 * wallpapers by these ids.
 */
package com.dalsaria.launcher.dal.db.dao;

import android.text.TextUtils;

import com.dalsaria.launcher.dal.dao.BaseDao;
import com.dalsaria.launcher.dal.dao.tables.CurrentWallpaperDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperOperationBean;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class WallpaperOperationDao extends BaseDao<WallpaperOperationBean> implements CurrentWallpaperDao {
    public WallpaperOperationDao() {
        super(WallpaperOperationBean.class);
    }

    @Override
    public void save(WallpaperBean item) {
        WallpaperOperationBean operationBean = new WallpaperOperationBean();
        // Items with neither id nor downloadUrl are skipped without writing a row.
        if (TextUtils.isEmpty(item.id)) {
            if (TextUtils.isEmpty(item.downloadUrl)) {
                return;
            }
            operationBean.setId(item.downloadUrl);
        } else {
            operationBean.setId(item.getId());
        }
        operationBean.setCategory(item.getCategory());
        try {
            // Failures are printed, not thrown.
            insertOrReplace(operationBean);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
