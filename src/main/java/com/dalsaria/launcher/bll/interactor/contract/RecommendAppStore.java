/*
 * Contract for keeping recommended app models locally.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;

/**
 * 推荐应用本地接口类
 */
public interface RecommendAppStore {

    /**
     * 获取推荐应用
     */
    RecommendAppModel getRecommendApp(String packageName);

    /**
     * Counterpart of getRecommendApp, which looks models up by package name.
     */
    void saveRecommendApp(RecommendAppModel recommendAppEntity);
}
