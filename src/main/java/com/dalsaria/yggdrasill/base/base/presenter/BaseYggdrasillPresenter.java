/*
 * Presenter base: bind registers it with a viewer, and the viewer's destroy callback runs
 * closeAllTask, empty here for subclasses.
 */
package com.dalsaria.yggdrasill.base.base.presenter;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public class BaseYggdrasillPresenter implements BaseView {
    public void bind(BaseViewer baseViewer) {
        baseViewer.bind(this);
    }

    public void closeAllTask() {

    }

    @Override
    public void onViewerDestroy() {
        closeAllTask();
    }

}
