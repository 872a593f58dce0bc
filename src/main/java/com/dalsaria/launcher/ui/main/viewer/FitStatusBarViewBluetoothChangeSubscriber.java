/*
 * Shows the status bar's bluetooth icon when the default adapter exists and is enabled, and hides
 * it otherwise. The adapter is read again on each event and the event's data is never used.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.bluetooth.BluetoothAdapter;

import com.dalsaria.launcher.bll.rxevents.BluetoothChangeEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class FitStatusBarViewBluetoothChangeSubscriber
  extends EventSubscriber<BluetoothChangeEvent>.CompatSubscriber<BluetoothChangeEvent>
{
  final FitStatusBarView statusBarView;

  FitStatusBarViewBluetoothChangeSubscriber(FitStatusBarView statusBarView, EventSubscriber subscriber)
  {
    subscriber.super();
    this.statusBarView = statusBarView;
  }
  
  @Override
  public void onNextCompat(BluetoothChangeEvent event)
  {
    handleBluetoothChange(event);
  }
  
  public void handleBluetoothChange(BluetoothChangeEvent event)
  {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    // 0 and 8 are View.VISIBLE and View.GONE, so a device with no adapter gets no icon and no
    // reserved space.
    statusBarView.bluetoothIcon.setVisibility((adapter != null) && (adapter.isEnabled()) ? 0 : 8);
  }
}
