/*
 * When storage permission is refused, posts a ShowWriteErrorRunnable through MainHandler so the
 * refusal toast is shown from the UI thread.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.impl.PermissionHelper;
import com.dalsaria.library.utils.MainHandler;

class FileUploadDeniedCallback implements PermissionHelper.DeniedCallback {

  private final FileUploadSubscriber outer;

  FileUploadDeniedCallback(FileUploadSubscriber fileUploadSubscriber) {

    this.outer = fileUploadSubscriber;
  }

  @Override public void onDenied() {
    MainHandler.runOnUiThread(new ShowWriteErrorRunnable(this));
  }
}
