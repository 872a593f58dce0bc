/*
 * Stores WallpaperBean rows and answers wallpaper queries with raw SQL: wallpapers whose id
 * appears in the operation table or the collection table, and one random cached wallpaper from a
 * set of title categories. Before saving, entries without an id take their downloadUrl as id,
 * matching the key used by the collection and operation DAOs. The random lookup keeps a retry
 * counter on the instance, so it is shared across calls on the same object.
 */
package com.dalsaria.launcher.dal.db.dao;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.dal.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

public class WallpaperDao extends BaseDao<WallpaperBean> implements com.dalsaria.launcher.dal.dao.tables.WallpaperDao {

    public WallpaperDao() {
        super(WallpaperBean.class);
    }

    @Override
    public void saveWithDefaultId(List<WallpaperBean> lists) throws Exception {
        List<WallpaperBean> queryList = new ArrayList<>();
        for (WallpaperBean item : lists) {
            // Entries with an empty id get their downloadUrl as id, which changes the caller's
            // objects; entries lacking both are dropped. For example, three items where one has
            // only a downloadUrl and one has neither save two rows.
            if (TextUtils.isEmpty(item.id)) {
                if (!(TextUtils.isEmpty(item.downloadUrl))) {
                    item.id = item.downloadUrl;
                    queryList.add(item);
                }
            } else {
                queryList.add(item);
            }
        }
        // Skips the save entirely when nothing is left.
        if (queryList.size() == 0) {
            return;
        }
        saveAll(queryList);
    }

    @Override
    public List<WallpaperBean> getOperationWallpapers() {
        List<WallpaperBean> queryList = null;
        try {
            // Returns wallpapers whose id is listed in WallpaperOperationBean; the result stays
            // null if the query throws.
            queryList = rawQuery("SELECT * FROM WallpaperBean WHERE id IN ( SELECT id FROM WallpaperOperationBean)", new String[]{});
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return queryList;
    }

    /**
     * Counts consecutive empty or failed random lookups; it is reset to zero after a success and
     * kept between calls.
     */
    private int retryCount;//防止没有符合条件的壁纸导致死循环

    @Override
    public WallpaperBean queryCachedForTitles(List<WallpaperTitleBean> wallpaperTitleBeans) {
        List<String> categoryList = new ArrayList<>();
        for (int i = 0; i < wallpaperTitleBeans.size(); i++) {
            // Title ids -2 and -1 are left out of the category filter; the rest become string
            // arguments.
            if (wallpaperTitleBeans.get(i).getId() != -2 && wallpaperTitleBeans.get(i).getId() != -1)
                categoryList.add(wallpaperTitleBeans.get(i).id + "");
        }
        // With no usable category there is nothing to query, and buildPlaceholders would return an
        // empty string.
        if (categoryList.isEmpty()) {
            return null;
        }
        String[] idList = new String[categoryList.size()];
        categoryList.toArray(idList);
        StringBuffer sql = new StringBuffer();
        sql.append(" SELECT * FROM WallpaperBean WHERE category IN ");
        sql.append(buildPlaceholders(categoryList));
        // The placeholder group ends with ')' so no space is needed before ORDER BY; for
        // categories 5 and 7 the statement ends 'IN (?,?)order by random() limit 1'.
        sql.append("order by random() limit 1");
        Log.i("WallpaperOperation", sql.toString());
        List<WallpaperBean> queryList = null;
        boolean isEmpty = false;
        try {
            queryList = rawQuery(sql.toString(), idList);
            if (queryList == null || queryList.size() == 0) {
                isEmpty = true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            isEmpty = true;
        }

        // An empty or failed lookup calls the method again with the same titles, up to three more
        // times. At 3 it returns null without resetting, so a later call on this instance makes a
        // single attempt before giving up, unless that attempt succeeds and resets the counter.
        if (isEmpty) {
            if (retryCount == 3) return null;
            retryCount++;
            return queryCachedForTitles(wallpaperTitleBeans);
        } else {
            retryCount = 0;
        }
        // Only reached when the list is non-empty, so index 0 exists.
        return queryList.get(0);
    }


    /**
     * Builds a parenthesised group with one '?' per entry: one entry gives '(?)', three give
     * '(?,?,?)'. An empty list gives an empty string, so callers check for an empty list first.
     */
    public static String buildPlaceholders(List<String> idlist) {
        StringBuffer places = new StringBuffer();

        for (int i = 0; i < idlist.size(); i++) {
            if (i == 0) {
                places.append("(");
                places.append("?");
                if (idlist.size() == 1) {
                    places.append(")");
                }
            } else {
                if (i == idlist.size() - 1) {
                    places.append(",");
                    places.append("?");
                    places.append(")");
                } else {
                    places.append(",");
                    places.append("?");
                }
            }
        }

        return places.toString();
    }

    @Override
    public List<WallpaperBean> queryAllWallpapers() throws Exception {
        // Returns the wallpapers whose id is in the collection table; errors propagate.
        return rawQuery("SELECT * FROM WallpaperBean WHERE id IN ( SELECT id FROM WallpaperCollectionBean)", new String[]{});
    }

}
