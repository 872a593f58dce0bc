/*
 * Once storage permission is granted, logs the uploaded image's path and pushes the captured event
 * into the subscriber's shared subject. That subject feeds the fragment's three-second batching
 * pipeline, so the picture reaches the presenter only by that route.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.rxevents.FastFileUploadEvent;
import com.dalsaria.launcher.impl.PermissionHelper;
import com.dalsaria.xlog.XLog;

class FileUploadGrantedCallback implements PermissionHelper.GrantedCallback {

  private final FileUploadSubscriber outer;
  private final FastFileUploadEvent event;

  FileUploadGrantedCallback(FileUploadSubscriber fileUploadSubscriber,
      FastFileUploadEvent event) {

    this.outer = fileUploadSubscriber;
    this.event = event;
  }

  @Override public void onGranted() {
    XLog.i("dev----->", "文件快传过来的图片" + event.getPath());
    outer.subject.onNext(event);
  }

}
