/*
 * Maintains WallpaperTitleBean rows and the cached wallpapers that belong to each title category.
 * refreshTitles replaces stored titles with a fresh list, keeps each title's isSelect flag and
 * drops cached wallpapers of the replaced categories. queryTitles picks one random title by its
 * isSelect value and falls back to all titles. The placeholder helper matches the one in
 * WallpaperDao, so both classes build IN clauses the same way.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.wangjie.rapidorm.core.generate.builder.Where;

import java.util.ArrayList;
import java.util.List;

public class WallpaperTitleDao extends BaseDao<WallpaperTitleBean> implements com.dalsaria.launcher.dal.dao.tables.WallpaperTitleDao {
    public WallpaperTitleDao() {
        super(WallpaperTitleBean.class);
    }


    @Override
    public void refreshTitles(List<WallpaperTitleBean> mWallpaperTitles) throws Exception {
        // Title ids become strings so they can be used in the IN filter and to map stored rows
        // back to positions in the incoming list.
        List<String> categoryWhereList = new ArrayList<>();
        for (int i = 0; i < mWallpaperTitles.size(); i++) {
            categoryWhereList.add("" + mWallpaperTitles.get(i).id);
        }
        try {
            // Finds which incoming titles are already stored.
            List<WallpaperTitleBean> queryList = queryBuilder().setWhere(Where.in("id", categoryWhereList)).query();
            if (queryList != null && !queryList.isEmpty()) {
                // Old rows are removed before saving so saveAll writes the fresh titles, and the
                // wallpapers whose category matches a removed title id are deleted as well.
                deleteInTx(queryList);

                List<String> deleteCategoryList = new ArrayList<>();
                for (int i = 0; i < queryList.size(); i++) {
                    deleteCategoryList.add("" + queryList.get(i).id);
                }
                String[] array = new String[deleteCategoryList.size()];
                deleteCategoryList.toArray(array);
                // Built only when queryList is non-empty, so the placeholder group is never empty;
                // for ids 3 and 8 this gives 'DELETE FROM WallpaperBean WHERE category IN (?,?)'.
                String sql = buildDeleteSql(deleteCategoryList);
                executeSql(sql, array);
            }


            // The stored rows, still held in memory after deletion, carry each title's previous
            // isSelect, which is copied onto the incoming title with the same id. For example, if
            // stored title 8 was selected and the new list is [3, 8], index 1 receives that flag;
            // with duplicate ids only the first position is updated.
            List<WallpaperTitleBean> allTitles = queryList != null ? queryList : new ArrayList<WallpaperTitleBean>();
            for (int i = 0; i < allTitles.size(); i++) {
                int index = categoryWhereList.indexOf(String.valueOf(allTitles.get(i).getId()));
                if (index != -1) {
                    mWallpaperTitles.get(index).isSelect = allTitles.get(i).isSelect;
                }
            }
            // All incoming titles are saved, including new ones, which keep their own isSelect.
            // Any exception in these steps is printed, not rethrown.
            saveAll(mWallpaperTitles);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public List<WallpaperTitleBean> queryAllTitles() throws Exception {
        return queryAll();
    }

    private String buildDeleteSql(List<String> categoryWhereList) {
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM ");
        sql.append("WallpaperBean");
        sql.append(" WHERE category IN ");
        sql.append(buildPlaceholders(categoryWhereList));
        return sql.toString();
    }

    /**
     * Binds both the isSelect value and the row limit as string parameters.
     */
    public List<WallpaperTitleBean> getRandomSelectedTitles(String switch_state, String limitNum) throws Exception {
        String[] keys = {switch_state, limitNum};
        return rawQuery("SELECT * FROM WallpaperTitleBean WHERE isSelect = ? order by random() limit ?", keys);
    }


    @Override
    public List<WallpaperTitleBean> queryTitles() {
        List<WallpaperTitleBean> list = null;
        boolean flag = false;
        try {
            // The value sp_iv_switch_open is matched against isSelect, and at most one row is
            // returned.
            list = getRandomSelectedTitles("sp_iv_switch_open", "1");
            if (list == null || list.size() == 0) {
                flag = true;//查询数据库 没有符合条件的数据
            }
        } catch (Exception e) {
            flag = true;
            ThrowableExtension.printStackTrace(e);
        }
        // When the random pick is empty or fails, all titles are returned instead; list can still
        // be null if that fallback throws after the first query returned null or threw.
        if (flag) {
            try {
                list = queryAllTitles();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return list;
    }

    /**
     * Gives the same output as WallpaperDao.buildPlaceholders: two ids give '(?,?)', and none
     * gives an empty string.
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
}
