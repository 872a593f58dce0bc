/*
 * Caches RecommendAppModel entries from the HTTP layer in the database and finds one again by
 * package name.
 */
package com.dalsaria.launcher.dal.dao.tables;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.wangjie.rapidorm.core.dao.BaseDao;

public interface RecommendAppModelDao extends BaseDao<RecommendAppModel> {
    /**
     * 缓存应用到数据库
     *
     * @param recommendAppModel
     */
    void save(RecommendAppModel recommendAppModel);

    RecommendAppModel findRecommendApp(String packageName) throws Exception;
}
