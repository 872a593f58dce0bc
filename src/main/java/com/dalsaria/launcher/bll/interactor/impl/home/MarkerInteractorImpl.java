/*
 * Gets a RemoteStore injected through the component at construction and declares no methods of its
 * own beyond the constructor.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.local.MarkerInteractor;

import javax.inject.Inject;

public class MarkerInteractorImpl
        extends BaseInteractor
        implements MarkerInteractor {
    @Inject
    RemoteStore remoteStore;

    public MarkerInteractorImpl() {
        getComponent().inject(this);
    }

}
