/*
 * Handles an added-shortcut event on the first screen. It refreshes recommended apps, reloads the
 * ability beans, redraws the pager and the focused page's shimmer, clears focus, then asks the
 * presenter to launch an app.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.rxevents.AddShortcutEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.xlog.XLog;

class FirstScreenViewerAddShortcutSubscriber
  extends EventSubscriber<AddShortcutEvent>.CompatSubscriber<AddShortcutEvent>
{
  final FirstScreenViewer viewer;

  FirstScreenViewerAddShortcutSubscriber(FirstScreenViewer viewer, EventSubscriber subscriber)
  {
    subscriber.super();
    this.viewer = viewer;
  }
  
  @Override
  public void onNextCompat(AddShortcutEvent event)
  {
    handleAddShortcut(event);
  }
  
  public void handleAddShortcut(AddShortcutEvent event)
  {
    XLog.d(FirstScreenViewer.TAG, "AddShortcutEvent");
    viewer.presenter.refreshRecommendApps();
    viewer.reloadOpenAbilityBeans();
    if (viewer.pagerAdapter != null) {
      viewer.pagerAdapter.notifyDataSetChanged();
    }
    // Only the focused page gets a shimmer update, and indexOf gives -1 when that view is not in
    // generalItemMenuGroupViews; that value is passed on unchanged.
    if (viewer.focusedGroupView != null)
    {
      int index = viewer.generalItemMenuGroupViews.indexOf(viewer.focusedGroupView);
      XLog.e(FirstScreenViewer.TAG, "indexOf:" + index);
      viewer.updateShimmerForPage(index);
    }
    viewer.setFocusView(false);
    viewer.presenter.launchApp(viewer.getContext(), true);
  }
}
