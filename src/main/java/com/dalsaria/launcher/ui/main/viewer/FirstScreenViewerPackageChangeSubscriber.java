/*
 * On a package-added action, asks the presenter to refresh each first-screen shortcut whose
 * general item has the event's package name. The view's position in generalItemMenuGroupViews
 * tells the presenter which shortcut to refresh, and any other action is ignored.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.control.view.NewFitGeneralItemMenuGroupView;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.text.TextUtil;

class FirstScreenViewerPackageChangeSubscriber
  extends EventSubscriber<PackageChangeEvent>.CompatSubscriber<PackageChangeEvent>
{
  final FirstScreenViewer viewer;

  FirstScreenViewerPackageChangeSubscriber(FirstScreenViewer viewer, EventSubscriber subscriber)
  {
    subscriber.super();
    this.viewer = viewer;
  }
  
  @Override
  public void onNextCompat(PackageChangeEvent event)
  {
    handlePackageChange(event);
  }
  
  public void handlePackageChange(PackageChangeEvent event)
  {
    if (TextUtils.equals(event.getAction(), "android.intent.action.PACKAGE_ADDED")) {
      for (NewFitGeneralItemMenuGroupView itemView : viewer.generalItemMenuGroupViews)
      {
        // Views without a general item are skipped, and the package names are compared with
        // TextUtil.isEquals.
        if ((itemView.getGeneralItem() == null) || (!TextUtil.isEquals(event.getPackageName(), itemView.getGeneralItem().getPackageName()))) {
          continue;
        }
        // The position comes from indexOf on the same list being iterated.
        viewer.presenter.refreshShortcut(viewer.generalItemMenuGroupViews.indexOf(itemView));
      }
    }
  }
}
