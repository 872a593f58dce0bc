package com.dalsaria.launcher.ui.main.dialog.givenapp;

import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Handles the given-app dialog's uninstall by passing the package name to the settings store and
 * then calling the recycler-data update hook.
 */
public class GivenAppPresenterImpl extends BasePresenter implements  GivenAppContract.GivenAppPresenter {

    @Inject SettingsStore interactor;

    private WeakReference<GivenAppContract.GivenAppViewer> viewer;

    @Inject
    public GivenAppPresenterImpl(BaseViewer viewer) {
        // 注入
        getComponent().inject(this);
        this.viewer = new WeakReference<>((GivenAppContract.GivenAppViewer) viewer);
        bind(viewer);
    }

    @Override
    public void uninstallApp(final String packageName) {
        interactor.uninstallApp(packageName);
        UpdateRecyclerViewDataEvent.RecommendToThirdEvent();
    }
}
