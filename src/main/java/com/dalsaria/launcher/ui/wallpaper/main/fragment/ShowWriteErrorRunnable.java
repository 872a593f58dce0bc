/*
 * Shows the toast saying the picture may not be written to the device; the denied-permission
 * callback posts it to the UI thread.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.widget.toast.AppCleanNotifier;

class ShowWriteErrorRunnable implements Runnable {

  private final FileUploadDeniedCallback outer;

  ShowWriteErrorRunnable(FileUploadDeniedCallback fileUploadDeniedCallback) {

    this.outer = fileUploadDeniedCallback;
  }

  @Override public void run() {
    AppCleanNotifier.show("图片不被允许写入设备");
  }
}
