package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.BeautifulIconStore;
import com.dalsaria.launcher.dal.db.dao.BeautifulIconDao;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;

import java.util.List;

import javax.inject.Inject;

public class BeautifulIconInteractorImpl extends BaseInteractor implements BeautifulIconStore {

    @Inject
    BeautifulIconDao beautifulIconDao;

    public BeautifulIconInteractorImpl() {
        getComponent().inject(this);
    }

    @Override
    public List<BeautifulIconEntity> getBeautifulIcons() {
        return beautifulIconDao.queryBeautifulIcons();
    }

    @Override
    public void saveBeautifulIcons(List<BeautifulIconEntity> beautifulIconEntities) {
        beautifulIconDao.save(beautifulIconEntities);
    }
}
