/*
 * Turns an item-menu event into a presenter call chosen by the item's type string.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.AppListItemMenuEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class AppListItemMenuSubscriber extends EventSubscriber<AppListItemMenuEvent>.EventObserver<AppListItemMenuEvent> {
    final MainActivity activity;
    AppListItemMenuSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        eventSubscriber.super();
        this.activity = activity;
    }

    @Override public void onNextCompat(AppListItemMenuEvent event) {
        onAppListItemMenu(event);
    }

    public void onAppListItemMenu(AppListItemMenuEvent event) {
        // Types other than APP, RECOMMEND_APP and FOLDER fall through and do nothing.
        GeneralItem item = event.getGeneralItem();
        if (item.getType().equals("APP")) {
            activity.presenter.loadAppInfo(item);
        } else if (item.getType().equals("RECOMMEND_APP")) {
            activity.presenter.openApp(item);
        } else if (item.getType().equals("FOLDER")) {
            activity.presenter.loadFolderForEdit(item);
        }
    }
}
