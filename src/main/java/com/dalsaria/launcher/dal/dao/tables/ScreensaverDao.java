/*
 * Screensaver list storage: batch append, full query and whole-list replacement, with the two
 * batch writes returning a boolean.
 */
package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.dao.DbDao;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;

import java.util.List;

public interface ScreensaverDao extends DbDao<Screensaver> {
    /**
     * 批量添加
     *
     * @param appends
     */
    boolean appendAll(List<Screensaver> appends);


    /**
     * 查询所有的屏保信息
     *
     * @return
     */
    List<Screensaver> queryScreensavers();


    /**
     * 替换所有的屏保信息
     * @return
     */
    boolean updateAll(List<Screensaver> screensavers);
}
