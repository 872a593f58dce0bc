/*
 * Defines the contract for the recommended-apps screen. The view side shows app groups, a
 * wallpaper, and empty, loading or content states. The presenter side refreshes, loads
 * recommendations and reacts to a finished download, identified by id.
 */
package com.dalsaria.launcher.ui.necessary;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.launcher.ui.necessary.vm.RecommendAppBeanVm;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.util.List;

public interface NecessaryContract {

  interface NecessaryView extends BaseViewer {

    void showApps(List<RecommendAppBeanVm> list);

    void setWallpaperBean(WallpaperBean wallBg);

    void showEmpty();

    void showLoading();

    void showContent();
  }

  interface NecessaryPresenter extends BaseView {
    void refresh();

    void onDownloadSuccess(String id);

    void loadRecommend();

  }
}
