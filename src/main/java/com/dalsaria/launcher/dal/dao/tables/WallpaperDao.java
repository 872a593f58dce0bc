/*
 * Wallpaper cache over WallpaperBean rows: bulk save, full query, lookup of the wallpaper matching
 * a list of title beans, and the visible subset. Only the save and the full query declare checked
 * exceptions.
 */
package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.dao.DbDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;

import java.util.List;

public interface WallpaperDao extends DbDao<WallpaperBean> {
    /**
     * 更新壁纸信息
     */
    void saveWithDefaultId(List<WallpaperBean> wallpapers) throws Exception;

    /**
     * 查询所有的壁纸
     *
     * @return
     */
    List<WallpaperBean> queryAllWallpapers() throws Exception;

    /**
     * 根据title数据查询对应的壁纸
     *
     * @param titles
     * @return
     */
    WallpaperBean queryCachedForTitles(List<WallpaperTitleBean> titles);

    /**
     * 查询所有可见壁纸
     *
     * @return
     */
    List<WallpaperBean> getOperationWallpapers();
}
