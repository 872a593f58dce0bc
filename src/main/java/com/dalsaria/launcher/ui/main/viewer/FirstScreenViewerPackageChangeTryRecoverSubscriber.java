/*
 * Handles a type-1 try-recover event and ignores every other type. It sorts the package action
 * into removed, added or other and deletes any download entry stored under that package name. It
 * then hands the change to the presenter's recovery logic and reports an install or uninstall
 * action to the statistics helper.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.launcher.statistics.DataReportConstant;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.text.TextUtil;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;

class FirstScreenViewerPackageChangeTryRecoverSubscriber
  extends EventSubscriber<PackageChangeTryRecoverEvent>.CompatSubscriber<PackageChangeTryRecoverEvent>
{
  final FirstScreenViewer viewer;

  FirstScreenViewerPackageChangeTryRecoverSubscriber(FirstScreenViewer viewer, EventSubscriber subscriber)
  {
    subscriber.super();
    this.viewer = viewer;
  }
  
  @Override
  public void onNextCompat(PackageChangeTryRecoverEvent event)
  {
    handlePackageChangeTryRecover(event);
  }
  
  public void handlePackageChangeTryRecover(PackageChangeTryRecoverEvent event)
  {
    if (event.type == 1)
    {
      // 1 = removed, 2 = added, -1 = other
      int changeType = -1;
      if (TextUtil.isEquals("android.intent.action.PACKAGE_REMOVED", event.getAction())) {
        changeType = 1;
      } else if (TextUtil.isEquals("android.intent.action.PACKAGE_ADDED", event.getAction())) {
        changeType = 2;
      }
      // The entry is looked up by package name, and deleteDownloadEntry runs with true, the
      // entry's url and id only when a match exists.
      DownloadEntry entry = DownloadManager.getInstance(viewer.context()).queryDownloadEntryByName(event.getPackageName());
      if (entry != null) {
        DownloadManager.getInstance(viewer.context()).deleteDownloadEntry(true, entry.url, entry.id);
      }
      // The presenter receives -1 for any action other than removed or added, together with the
      // whole event.
      viewer.presenter.handlePackageRecover(changeType, event);
      if (TextUtil.isEquals("android.intent.action.PACKAGE_REMOVED", event.getAction())) {
        DataReportUtil.getInstance().reportAppAction(event.getPackageName(), "", "", DataReportConstant.APP_ACTION.VALUE_APP_APP, DataReportConstant.APP_ACTION.VALUE_APP_ACTION_UNINSTALLED);
      } else if (TextUtil.isEquals("android.intent.action.PACKAGE_ADDED", event.getAction())) {
        // The install report's source comes from ZMApplication.appSourceMap keyed by the package
        // name, while the uninstall report uses a fixed constant.
        DataReportUtil.getInstance().reportAppAction(event.getPackageName(), "", "", ZMApplication.appSourceMap.get(event.getPackageName()), DataReportConstant.APP_ACTION.VALUE_APP_ACTION_INSTALLED);
      }
    }
  }
}
