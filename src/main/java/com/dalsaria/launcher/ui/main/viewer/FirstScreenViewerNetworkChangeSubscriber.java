/*
 * Listens for network-change events on the first screen and refreshes recommended apps only when
 * isNetState is true.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.xlog.XLog;

class FirstScreenViewerNetworkChangeSubscriber
  extends EventSubscriber<NetworkChangeEvent>.CompatSubscriber<NetworkChangeEvent>
{
  final FirstScreenViewer viewer;

  FirstScreenViewerNetworkChangeSubscriber(FirstScreenViewer viewer, EventSubscriber subscriber)
  {
    subscriber.super();
    this.viewer = viewer;
  }
  
  @Override
  public void onNextCompat(NetworkChangeEvent event)
  {
    handleNetworkChange(event);
  }
  
  public void handleNetworkChange(NetworkChangeEvent event)
  {
    // A false state does nothing, so losing the network leaves the current recommendations on
    // screen.
    if (event.isNetState())
    {
      XLog.d(FirstScreenViewer.TAG, "NetworkChangeEvent");
      viewer.presenter.refreshRecommendApps();
    }
  }
}
