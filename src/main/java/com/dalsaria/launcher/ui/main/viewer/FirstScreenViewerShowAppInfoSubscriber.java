/*
 * Handles a show-app-info event by passing its show flag to refreshPrimaryPlayback, redrawing the
 * pager, updating the focused page's shimmer and then refreshing the app info view. The pager and
 * shimmer steps match the add-shortcut handler, but no data is reloaded here.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.util.Log;

import com.dalsaria.launcher.bll.rxevents.ShowAppInfoEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class FirstScreenViewerShowAppInfoSubscriber
  extends EventSubscriber<ShowAppInfoEvent>.CompatSubscriber<ShowAppInfoEvent>
{
  final FirstScreenViewer viewer;

  FirstScreenViewerShowAppInfoSubscriber(FirstScreenViewer viewer, EventSubscriber subscriber)
  {
    subscriber.super();
    this.viewer = viewer;
  }
  
  @Override
  public void onNextCompat(ShowAppInfoEvent event)
  {
    handleShowAppInfo(event);
  }
  
  public void handleShowAppInfo(ShowAppInfoEvent event)
  {
    Log.e(FirstScreenViewer.TAG, "isShow:" + event.isShow());
    viewer.refreshPrimaryPlayback(event.isShow());
    if (viewer.pagerAdapter != null) {
      viewer.pagerAdapter.notifyDataSetChanged();
    }
    // With no focused view, the shimmer step is skipped.
    if (viewer.focusedGroupView != null)
    {
      int index = viewer.generalItemMenuGroupViews.indexOf(viewer.focusedGroupView);
      Log.e(FirstScreenViewer.TAG, "indexOf:" + index);
      viewer.updateShimmerForPage(index);
    }
    viewer.updateAppInfoView();
  }
}
