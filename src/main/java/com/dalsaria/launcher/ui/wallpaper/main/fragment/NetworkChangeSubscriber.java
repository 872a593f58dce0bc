/*
 * Reacts to network-change bus events by emptying the fragment's list and calling the presenter's
 * clearSelection. This is the same call the error page's reload listener makes, and it happens
 * only while the error page is showing.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.impl.loadstate.ErrorCallback;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class NetworkChangeSubscriber extends EventSubscriber<NetworkChangeEvent>.Receiver<NetworkChangeEvent> {

  private final WallpaperFunctionFragment fragment;

  NetworkChangeSubscriber(WallpaperFunctionFragment fragment, EventSubscriber<NetworkChangeEvent> eventSubscriber) {
    eventSubscriber.super();
    this.fragment = fragment;
  }

  @Override public void onNextCompat(NetworkChangeEvent networkChangeEvent) {
    onNetworkChanged(networkChangeEvent);
  }

  public void onNetworkChanged(NetworkChangeEvent networkChangeEvent) {
    // The comparison is against the current load-state callback class, so a change that arrives
    // while the list or loading page is up does nothing.
    if (fragment.loadService.getCurrentCallback() == ErrorCallback.class) {
      fragment.showError();
      fragment.presenter.clearSelection();
    }
  }
}
