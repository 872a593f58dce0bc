package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppStore;
import com.dalsaria.launcher.dal.db.dao.RecommendAppDao;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;

import javax.inject.Inject;

public class RecommendAppInteractorImpl extends BaseInteractor implements RecommendAppStore {

    @Inject
    RecommendAppDao recommendDao;

    public RecommendAppInteractorImpl() {
        getComponent().inject(this);
    }

    @Override
    public RecommendAppModel getRecommendApp(String url) {
        try {
            RecommendAppModel recommendApp = recommendDao.findRecommendApp(url);
            if (recommendApp == null)
                return new RecommendAppModel();
            return recommendApp;
        } catch (Exception e) {
            e.printStackTrace();
            return new RecommendAppModel();
        }
    }

    @Override
    public void saveRecommendApp(RecommendAppModel recommendAppModel) {
        recommendDao.save(recommendAppModel);
    }
}
