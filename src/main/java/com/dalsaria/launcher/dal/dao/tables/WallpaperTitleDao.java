/*
 * Wallpaper title labels: read every row, replace the stored set with a new list, or read only the
 * visible ones. Only the last method declares no exceptions.
 */
package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.dao.DbDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;

import java.util.List;

public interface WallpaperTitleDao extends DbDao<WallpaperTitleBean> {
    /**
     * 查询数据库中所有记录
     *
     * @return
     * @throws Exception
     */
    List<WallpaperTitleBean> queryAllTitles() throws Exception;


    /**
     * 根据数据替换标签数据
     */
    void refreshTitles(List<WallpaperTitleBean> titles) throws Exception;

    /**
     * 查询所有可见的标签
     *
     * @return
     */
    List<WallpaperTitleBean> queryTitles();
}
