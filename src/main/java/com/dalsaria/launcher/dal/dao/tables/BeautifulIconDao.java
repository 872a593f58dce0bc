/*
 * Contract for saving a list of icon entities and reading them all back, with the read annotated
 * as never returning null.
 */
package com.dalsaria.launcher.dal.dao.tables;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;

import java.util.List;

public interface BeautifulIconDao {
    /**
     * 保存图标信息
     *
     * @param icons
     */
    void save(List<BeautifulIconEntity> icons);

    /**
     * 查询所有图标信息
     *
     * @return
     */
    @NonNull
    List<BeautifulIconEntity> queryBeautifulIcons();
}
