/*
 * Shows or hides the status bar's USB icon on each USB change event, based only on the presenter's
 * isEnabled result and not on event data.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.xlog.XLog;

class FitStatusBarViewUsbChangeSubscriber
  extends EventSubscriber<UsbChangeEvent>.CompatSubscriber<UsbChangeEvent>
{
  final FitStatusBarView statusBarView;

  FitStatusBarViewUsbChangeSubscriber(FitStatusBarView statusBarView, EventSubscriber subscriber)
  {
    subscriber.super();
    this.statusBarView = statusBarView;
  }
  
  @Override
  public void onNextCompat(UsbChangeEvent event)
  {
    handleUsbChange(event);
  }
  
  public void handleUsbChange(UsbChangeEvent event)
  {
    XLog.i("FitStatusBarView", "u盘的添加删除");
    // 0 is View.VISIBLE and 8 is View.GONE, so a false result removes the icon from the layout.
    statusBarView.usbIcon.setVisibility(statusBarView.presenter.isEnabled() ? 0 : 8);
  }
}
