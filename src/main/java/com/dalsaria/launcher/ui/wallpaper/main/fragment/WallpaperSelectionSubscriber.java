/*
 * Receives wallpaper-selection bus events on the main thread and, when the event's id is -1,
 * passes its selected flag to the fragment's restoreFocus.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.ui.wallpaper.main.model.WallpaperSelection;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class WallpaperSelectionSubscriber
    extends EventSubscriber<WallpaperSelection>.Receiver<WallpaperSelection> {

  private final WallpaperFunctionFragment fragment;

  WallpaperSelectionSubscriber(WallpaperFunctionFragment fragment,
      EventSubscriber<WallpaperSelection> eventSubscriber) {
    eventSubscriber.super();
    this.fragment = fragment;
  }

  @Override public void onNextCompat(WallpaperSelection wallpaperSelection) {
    handleWallpaperEvent(wallpaperSelection);
  }

  public void handleWallpaperEvent(WallpaperSelection wallpaperSelection) {
    // Only id -1 is acted on; this subscriber ignores every other selection event.
    if (wallpaperSelection.id == -1) {
      fragment.restoreFocus(wallpaperSelection.selected);
    }
  }
}
