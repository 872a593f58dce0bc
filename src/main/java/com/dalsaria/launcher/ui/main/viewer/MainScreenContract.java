/*
 * Declares both sides of the main screen. The viewer inserts, updates, scrolls to and highlights
 * GeneralItem entries by position and shows or hides menu group views. The presenter supplies
 * shortcut and recommended-app lists and handles drag, move, delete, add, launch and
 * package-recovery requests by position.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.launcher.control.view.NewFitGeneralItemMenuGroupView;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.xfunc.function.Consumer;

import java.util.List;

public interface MainScreenContract {
    interface Viewer extends BaseViewer{

        /**
         * 添加
         */
        void insertItem(GeneralItem item, int position);

        /**
         * 更新
         */
        void updateItem(GeneralItem item, int position);

        void scrollToPosition(int position);

        /**
         * Takes a list, so several positions can be highlighted in one call.
         */
        void highlightPositions(List<Integer> position);

        void showMenuGroup(NewFitGeneralItemMenuGroupView menuGroup);

        void hideMenuGroup();

        List<NewFitGeneralItemMenuGroupView> getMenuGroups();

    }

    interface Presenter extends BaseView{

        List<Shortcut> getFrequentShortcuts();

        List<Shortcut> getShortcuts();

        void refreshRecommendApps();

        List<RecommendAppModel> getRecommendApps();

        void startItemDrag(int position);

        void moveItem(int position);

        boolean canMoveItem(int position);

        void deleteItem(int position);

        /**
         * Returns a boxed Boolean rather than a boolean, so a call site that unboxes it needs the
         * implementation to return non-null.
         */
        Boolean isEditing();

        void addGeneralItem(GeneralItem item, int position);

        void handlePackageRecover(int position, PackageChangeTryRecoverEvent generalItem);

        void launchApp(Context context, boolean runAsForge);

        /**
         * These methods take a callback, and their String result arrives through the Consumer
         * rather than as a return value.
         */
        void fetchAppNames(Consumer<String> fetchSuccess);

        void onWeatherClick(Consumer<String> showCalendar);

        void refreshShortcut(int index);

    }
}
