package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;

import java.util.List;

/**
 * 美化图标本地存储类
 */
public interface BeautifulIconStore {

    /**
     * 获取美化图标列表
     */
    List<BeautifulIconEntity> getBeautifulIcons();

    /**
     * 保存美化图标列表
     */
    void saveBeautifulIcons(List<BeautifulIconEntity> beautifulIcons);
}
