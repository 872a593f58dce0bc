/*
 * Updates the badge on one first-screen shortcut when a count-update event arrives. It scans the
 * presenter's shortcut list for the first entry whose package name equals the fixed package
 * string, then calls updateSubscript on the view at that shortcut's stored index.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.rxevents.UpdateCountEvent;
import com.dalsaria.launcher.control.view.NewFitGeneralItemMenuGroupView;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.text.TextUtil;

import java.util.List;

class FirstScreenViewerUpdateCountSubscriber
  extends EventSubscriber<UpdateCountEvent>.CompatSubscriber<UpdateCountEvent>
{
  final FirstScreenViewer viewer;

  FirstScreenViewerUpdateCountSubscriber(FirstScreenViewer viewer, EventSubscriber subscriber)
  {
    subscriber.super();
    this.viewer = viewer;
  }
  
  @Override
  public void onNextCompat(UpdateCountEvent event)
  {
    handleUpdateCount(event);
  }
  
  public void handleUpdateCount(UpdateCountEvent event)
  {
    List<Shortcut> shortcuts = viewer.presenter.getShortcuts();
    if (shortcuts == null) {
      return;
    }
    for (int i = 0; i < shortcuts.size(); i++)
    {
      Shortcut shortcut = shortcuts.get(i);
      if (TextUtil.isEquals(shortcut.getPackageName(), "com.dalvino"))
      {
        // The view is chosen by shortcut.getIndex(), not by the loop counter i, so that index has
        // to be a valid position in generalItemMenuGroupViews or List.get throws.
        NewFitGeneralItemMenuGroupView itemView = viewer.generalItemMenuGroupViews.get(shortcut.getIndex());
        if (itemView != null) {
          itemView.updateSubscript();
        }
        break;
      }
    }
  }
}
