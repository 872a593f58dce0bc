/*
 * Last stage of the fragment's debounced, mount-state-filtered USB pipeline: every event that
 * reaches it empties the wallpaper list and calls the presenter's clearSelection.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class UsbChangeSubscriber extends EventSubscriber<UsbChangeEvent>.Receiver<UsbChangeEvent> {

  final WallpaperFunctionFragment outer;

  UsbChangeSubscriber(WallpaperFunctionFragment fragment, EventSubscriber<UsbChangeEvent> eventSubscriber) {
    eventSubscriber.super();
    this.outer = fragment;
  }

  @Override public void onNextCompat(UsbChangeEvent usbChangeEvent) {
    onUsbChanged(usbChangeEvent);
  }

  public void onUsbChanged(UsbChangeEvent usbChangeEvent) {
    // No field of the event is read; arrival alone triggers the refresh.
    outer.showError();
    outer.presenter.clearSelection();
  }
}
