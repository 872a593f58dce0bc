package com.dalsaria.launcher.ui.main.viewer;

import android.util.Log;

import com.dalsaria.launcher.bll.rxevents.ShowAppInfoEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class FirstScreenViewerClosure18
  extends EventSubscriber<ShowAppInfoEvent>.CompatSubscriber<ShowAppInfoEvent>
{
  final FirstScreenViewer viewer;

  FirstScreenViewerClosure18(FirstScreenViewer viewer, EventSubscriber subscriber)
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
    viewer.showAppInfo(event.isShow());
    if (viewer.adapter != null) {
      viewer.adapter.notifyDataSetChanged();
    }
    if (viewer.selectedShortcutView != null)
    {
      int index = viewer.generalItemMenuGroupViews.indexOf(viewer.selectedShortcutView);
      Log.e(FirstScreenViewer.TAG, "indexOf:" + index);
      viewer.focusShortcut(index);
    }
    viewer.updateAppInfoView();
  }
}
