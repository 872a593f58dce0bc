/*
 * Updates the status bar's network icon on each network-change event, and also asks the presenter
 * to refresh the time when netState is true.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class FitStatusBarViewNetworkChangeSubscriber
  extends EventSubscriber<NetworkChangeEvent>.CompatSubscriber<NetworkChangeEvent>
{
  final FitStatusBarView statusBarView;

  FitStatusBarViewNetworkChangeSubscriber(FitStatusBarView statusBarView, EventSubscriber subscriber)
  {
    subscriber.super();
    this.statusBarView = statusBarView;
  }
  
  @Override
  public void onNextCompat(NetworkChangeEvent event)
  {
    handleNetworkChange(event);
  }
  
  public void handleNetworkChange(NetworkChangeEvent event)
  {
    statusBarView.updateNetworkIcon();
    // The icon update runs before this check, so it also happens when the network drops.
    if (event.netState) {
      statusBarView.presenter.refreshTime();
    }
  }
}
