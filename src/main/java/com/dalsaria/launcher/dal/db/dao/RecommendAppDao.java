/*
 * Keeps RecommendAppModel objects from the HTTP layer in the local database, finding them by the
 * packname column and saving them with insert-or-replace.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.dao.BaseDao;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.wangjie.rapidorm.core.generate.builder.Where;

public class RecommendAppDao extends BaseDao<RecommendAppModel> implements com.dalsaria.launcher.dal.dao.tables.RecommendAppModelDao {
    public RecommendAppDao() {
        super(RecommendAppModel.class);
    }

    /***
     * 根据包名查询app
     *
     * @param packName 包名
     */
    @Override
    public RecommendAppModel findRecommendApp(String packName) throws Exception {
        // The column is spelled packname in lowercase here, unlike packageName in other tables;
        // the first match is returned and errors propagate.
        RecommendAppModel recommendAppModel =
                queryBuilder().setWhere(Where.eq("packname", packName)).queryFirst();
        return recommendAppModel;
    }


    /**
     * 保存（插入）推荐应用
     */
    @Override
    public void save(RecommendAppModel recommendAppModel) {
        try {
            // Saving a model whose key already exists replaces the stored row instead of adding a
            // second one; failures are only printed.
            insertOrReplace(recommendAppModel);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
