/*
 * DAO over WallpaperOperationBean rows whose save method takes a WallpaperBean, the chosen
 * wallpaper, rather than the row type.
 */
package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.dao.DbDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperOperationBean;

public interface CurrentWallpaperDao extends DbDao<WallpaperOperationBean> {
    /**
     * 记录壁纸操作选择的结果
     *
     * @param wallpaper
     */
    void save(WallpaperBean wallpaper);
}
