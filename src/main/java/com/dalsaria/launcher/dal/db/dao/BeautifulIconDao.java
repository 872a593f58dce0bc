/*
 * Reads and writes the whole set of BeautifulIconEntity rows, turning every storage exception into
 * a printed stack trace so callers never see it thrown.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

public class BeautifulIconDao extends BaseDao<BeautifulIconEntity> implements com.dalsaria.launcher.dal.dao.tables.BeautifulIconDao {
    public BeautifulIconDao() {
        super(BeautifulIconEntity.class);
    }

    /***
     * 返回所有设置过的美化图标
     */
    @Override
    public List<BeautifulIconEntity> queryBeautifulIcons() {
        List<BeautifulIconEntity> entityList;
        // On failure an empty list replaces the result, so callers can iterate without a null
        // check.
        try {
            entityList = queryAll();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            entityList = new ArrayList<>();
        }
        return entityList;
    }

    /***
     * 保存所有美化图标
     */
    @Override
    public void save(List<BeautifulIconEntity> entityList) {
        // A failed saveAll is swallowed, and nothing tells the caller which entities, if any, were
        // stored.
        try {
            saveAll(entityList);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
