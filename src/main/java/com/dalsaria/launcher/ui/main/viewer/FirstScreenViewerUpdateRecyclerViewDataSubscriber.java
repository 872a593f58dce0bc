/*
 * Refreshes the first screen's recommended apps when a recycler-view data event arrives with a
 * type from 1 through 6; any other type is ignored.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.xlog.XLog;

class FirstScreenViewerUpdateRecyclerViewDataSubscriber
  extends EventSubscriber<UpdateRecyclerViewDataEvent>.CompatSubscriber<UpdateRecyclerViewDataEvent>
{
  final FirstScreenViewer viewer;

  FirstScreenViewerUpdateRecyclerViewDataSubscriber(FirstScreenViewer viewer, EventSubscriber subscriber)
  {
    subscriber.super();
    this.viewer = viewer;
  }
  
  @Override
  public void onNextCompat(UpdateRecyclerViewDataEvent event)
  {
    handleRecyclerViewDataUpdate(event);
  }
  
  public void handleRecyclerViewDataUpdate(UpdateRecyclerViewDataEvent event)
  {
    // The six values form the range 1 to 6, so type 4 triggers a refresh while type 0 or 7 does
    // nothing.
    if ((event.type == 1) || (event.type == 2) || (event.type == 4) || (event.type == 3) || (event.type == 5) || (event.type == 6))
    {
      XLog.d(FirstScreenViewer.TAG, "UpdateRecyclerViewDataEvent");
      viewer.presenter.refreshRecommendApps();
    }
  }
}
