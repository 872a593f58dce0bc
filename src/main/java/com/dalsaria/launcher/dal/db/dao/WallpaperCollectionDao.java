/*
 * Tracks which wallpapers the user has collected by storing a WallpaperCollectionBean keyed by the
 * wallpaper's id, or by its downloadUrl when the id is empty. Adding, removing and checking all
 * derive the key the same way, so the three calls agree on which row belongs to a wallpaper.
 */
package com.dalsaria.launcher.dal.db.dao;

import android.text.TextUtils;

import com.dalsaria.launcher.dal.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperCollectionBean;
import com.wangjie.rapidorm.core.generate.builder.Where;

public class WallpaperCollectionDao extends BaseDao<WallpaperCollectionBean> implements com.dalsaria.launcher.dal.dao.tables.WallpaperCollectionDao {

    public WallpaperCollectionDao() {
        super(WallpaperCollectionBean.class);
    }

    @Override
    public void addCollection(WallpaperBean item) throws Exception {
        WallpaperCollectionBean collectionBean = new WallpaperCollectionBean();
        // An item with neither an id nor a downloadUrl has no key and is silently not stored.
        if (TextUtils.isEmpty(item.id)) {
            if (TextUtils.isEmpty(item.downloadUrl)) {
                return;
            }
            collectionBean.setId(item.downloadUrl);
        } else {
            collectionBean.setId(item.getId());
        }
        collectionBean.setCategory(item.getCategory());
        insertOrReplace(collectionBean);
    }

    @Override
    public void removeCollection(WallpaperBean item) throws Exception {
        // Uses the same id-or-downloadUrl key as addCollection.
        deleteBuilder().setWhere(Where.eq("id", TextUtils.isEmpty(item.id) ? item.downloadUrl : item.getId())).delete();
    }

    @Override
    public boolean isCollected(WallpaperBean item) throws Exception {
        WallpaperCollectionBean queryBean;
        queryBean = queryBuilder().setWhere(Where.eq("id", TextUtils.isEmpty(item.id) ? item.downloadUrl : item.getId())).queryFirst();
        // Collected means a row with the derived key exists.
        return queryBean != null;
    }

    @Override
    public int countCollections() throws Exception {
        // Loads every row just to count them.
        return queryAll().size();
    }
}
