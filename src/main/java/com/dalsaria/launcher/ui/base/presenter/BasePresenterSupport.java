/*
 * Base of the launcher presenters: binds a presenter to its viewer and keeps the presenter's Rx
 * disposables, which are all disposed when the viewer is destroyed.
 */
package com.dalsaria.launcher.ui.base.presenter;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenterSupport implements BaseView {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void bind(BaseViewer viewer) {
        viewer.bind(this);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void addSubscription(Disposable subscription) {
        addDisposable(subscription);
    }

    /**
     * Disposes one tracked disposable (null when it was never started).
     */
    public void dispose(Disposable disposable) {
        if (disposable != null) {
            disposables.remove(disposable);
            disposable.dispose();
        }
    }

    @Override
    public void onViewerDestroy() {
        disposables.clear();
    }
}
