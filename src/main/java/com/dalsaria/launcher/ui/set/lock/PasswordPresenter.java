/*
 * Presenter that saves the password through SettingsStore and hands the stored value back to its
 * viewer.
 */
package com.dalsaria.launcher.ui.set.lock;

import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class PasswordPresenter extends BasePresenter implements PasswordContract.Presenter {

    @Inject
    SettingsStore interactor;

    private WeakReference<PasswordContract.Viewer> viewer;

    /**
     * Injection runs first, so interactor is set before any call uses it. The viewer must
     * implement PasswordContract.Viewer or the cast throws, and it is held weakly so the presenter
     * does not keep it reachable.
     */
    public PasswordPresenter(BaseViewer viewer1) {
        getComponent().inject(this);
        viewer = new WeakReference<>((PasswordContract.Viewer) viewer1);
        bind(viewer1);
    }

    @Override
    public void savePassword(String password) {
        interactor.saveUserId(password);
    }

    @Override
    public void loadPassword() {
        // Reads getUserId from the store and passes the value unchanged to showPassword.
        viewer.get().showPassword(interactor.getUserId());
    }
}
