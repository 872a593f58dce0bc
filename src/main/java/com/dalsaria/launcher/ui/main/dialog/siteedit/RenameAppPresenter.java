/*
 * Saves a renamed app in two places, then broadcasts a refresh. The AppInfo goes to the app store,
 * the same name is written as the folder name stored under the app's package name, and an update
 * event tells list views to reload names. The constructor injects both interactors, keeps the
 * viewer weakly and binds it.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.local.FolderInteractor;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class RenameAppPresenter extends BasePresenter implements RenameAppContract.Presenter {
    @Inject
    AppInfoStore appInteractor;
    @Inject
    FolderInteractor dbInteractor;
    private WeakReference<RenameAppContract.Viewer> viewer;

    public RenameAppPresenter(BaseViewer viewer) {
        getPresenterComponent().inject(this);
        // The cast throws ClassCastException if the viewer does not implement
        // RenameAppContract.Viewer.
        RenameAppPresenter.this.viewer = new WeakReference<>((RenameAppContract.Viewer) viewer);
        bind(viewer);
    }

    @Override
    public void renameApp(AppInfo appInfo) {
        appInteractor.saveAppInfo(appInfo);
        // The name is read from the AppInfo just saved, so the folder entry keyed by package name
        // gets the same name as the app record.
        dbInteractor.saveFolderName(appInfo.getPackageName(), appInfo.getAppname());
        UpdateRecyclerViewDataEvent.UpdateAppNameEvent();
    }
}
