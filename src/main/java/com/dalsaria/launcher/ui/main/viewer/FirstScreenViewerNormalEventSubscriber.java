/*
 * Handles general events on the first screen. For a type-1 event that carries a package name, it
 * finds the first menu group view whose general item has that package and starts its download;
 * onNextCompat forwards every event to handleNormalEvent.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.rxevents.NormalEvent;
import com.dalsaria.launcher.control.view.NewFitGeneralItemMenuGroupView;
import com.dalsaria.library.support.rxbus.EventSubscriber;

import java.util.Iterator;

class FirstScreenViewerNormalEventSubscriber
  extends EventSubscriber<NormalEvent>.CompatSubscriber<NormalEvent>
{
  final FirstScreenViewer viewer;

  FirstScreenViewerNormalEventSubscriber(FirstScreenViewer viewer, EventSubscriber subscriber)
  {
    subscriber.super();
    this.viewer = viewer;
  }
  
  @Override
  public void onNextCompat(NormalEvent event)
  {
    handleNormalEvent(event);
  }
  
  public void handleNormalEvent(NormalEvent event)
  {
    if (event == null) {
      return;
    }
    // A null view list, a null or empty package name, or any other type leaves the screen
    // unchanged.
    if ((1 == event.getType()) && (viewer.generalItemMenuGroupViews != null) && (!TextUtils.isEmpty(event.getPackageName())))
    {
      Iterator<NewFitGeneralItemMenuGroupView> iterator = viewer.generalItemMenuGroupViews.iterator();
      while (iterator.hasNext())
      {
        NewFitGeneralItemMenuGroupView itemView = iterator.next();
        if ((itemView != null) && (itemView.getGeneralItem() != null) && (event.getPackageName().equals(itemView.getGeneralItem().getPackageName())))
        {
          itemView.download();
          // Returning on the first match means only the earliest view in list order starts a
          // download.
          return;
        }
      }
    }
  }
}
