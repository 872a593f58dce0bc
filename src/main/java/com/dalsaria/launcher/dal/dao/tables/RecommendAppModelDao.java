package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.wangjie.rapidorm.b.c.a_2;

public interface RecommendAppModelDao extends a_2<RecommendAppModel> {
    /**
     * 缓存应用到数据库
     *
     * @param recommendAppModel
     */
    void save(RecommendAppModel recommendAppModel);

    RecommendAppModel findRecommendApp(String packageName) throws Exception;
}
