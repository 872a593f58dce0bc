package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.EmptyStore;

public class AppInteractorImpl2 extends BaseInteractor implements EmptyStore {


    public AppInteractorImpl2() {
        getComponent().inject(this);
    }

}
