/*
 * Wallpaper favourites: the methods take a WallpaperBean while the stored rows are
 * WallpaperCollectionBean, and together they check, add, remove and count favourites, with every
 * call able to throw.
 */
package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.dao.DbDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperCollectionBean;

public interface WallpaperCollectionDao extends DbDao<WallpaperCollectionBean> {
    /**
     * 壁纸是否被收藏过
     *
     * @param wallpaperBean
     * @return
     */
    boolean isCollected(WallpaperBean wallpaperBean) throws Exception;

    /**
     * 添加收藏
     */
    void addCollection(WallpaperBean wallpaperBean) throws Exception;

    /**
     * 取消收藏
     */
    void removeCollection(WallpaperBean wallpaperBean) throws Exception;

    /**
     * 当前收藏总个数
     *
     * @return
     * @throws Exception
     */
    int countCollections() throws Exception;
}
