/*
 * Asks the activity to request recommended apps again each time a recommend-app event arrives.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.rxevents.RecommendAppEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class RecommendAppSubscriber extends EventSubscriber<RecommendAppEvent>.EventObserver<RecommendAppEvent> {
    final MainActivity activity;
    RecommendAppSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        eventSubscriber.super();
        this.activity = activity;
    }

    @Override public void onNextCompat(RecommendAppEvent event) {
        onRecommendApp(event);
    }

    // 刷新推荐应用
    public void onRecommendApp(RecommendAppEvent event) {
        // The event's contents are not read, so any event of this type triggers a full request.
        activity.requestRecommendApps();
    }
}
