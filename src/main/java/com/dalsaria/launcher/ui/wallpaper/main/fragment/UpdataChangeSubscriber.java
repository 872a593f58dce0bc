/*
 * Handles bus events about changed USB-drive wallpaper data. It toasts how many pictures were
 * added, then empties the fragment's list and calls the presenter's clearSelection to load the
 * data again.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.rxevents.UpdataChangeDataEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class UpdataChangeSubscriber extends EventSubscriber<UpdataChangeDataEvent>.Receiver<UpdataChangeDataEvent> {

  private final WallpaperFunctionFragment fragment;

  UpdataChangeSubscriber(WallpaperFunctionFragment fragment, EventSubscriber<UpdataChangeDataEvent> eventSubscriber) {
    eventSubscriber.super();
    this.fragment = fragment;
  }

  @Override public void onNextCompat(UpdataChangeDataEvent udiskInfo) {
    onUpdataChanged(udiskInfo);
  }

  public void onUpdataChanged(UpdataChangeDataEvent udiskInfo) {
    // A zero or negative addNum skips the toast, but the list is still emptied and clearSelection
    // still runs.
    if (udiskInfo.addNum > 0) {
      fragment.showToast("从 我的U盘 添加了" + udiskInfo.addNum + "张图片");
    }
    fragment.showError();
    fragment.presenter.clearSelection();
  }
}
