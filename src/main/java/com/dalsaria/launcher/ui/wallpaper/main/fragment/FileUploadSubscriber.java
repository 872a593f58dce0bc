/*
 * Takes file-upload bus events and, for those whose type is "wallpaper", requests storage
 * permission. The granted callback forwards the event into the subject passed in by the fragment,
 * and the denied callback shows a toast. The subject is package-visible so the granted callback
 * can reach it.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.rxevents.FastFileUploadEvent;
import com.dalsaria.launcher.impl.PermissionHelper;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class FileUploadSubscriber extends EventSubscriber<FastFileUploadEvent>.Receiver<FastFileUploadEvent> {

  private final WallpaperFunctionFragment fragment;
  final io.reactivex.subjects.PublishSubject subject;

  FileUploadSubscriber(WallpaperFunctionFragment fragment, EventSubscriber<FastFileUploadEvent> eventSubscriber,
      io.reactivex.subjects.PublishSubject fileUploadSubject) {
    // Receiver is an inner class of EventSubscriber, so its constructor must be invoked on that
    // enclosing instance.
    eventSubscriber.super();
    this.fragment = fragment;
    this.subject = fileUploadSubject;
  }

  @Override public void onNextCompat(FastFileUploadEvent fastFileUploadEvent) {
    handleFileUpload(fastFileUploadEvent);
  }

  public void handleFileUpload(FastFileUploadEvent fastFileUploadEvent) {
    // Events of any other type are dropped here without asking for permission.
    if (TextUtils.equals(fastFileUploadEvent.getType(), "wallpaper")) {
      PermissionHelper.requestStoragePermission(fragment.getContext(),
          new FileUploadGrantedCallback(this,
              fastFileUploadEvent), new FileUploadDeniedCallback(this));
    }
  }

}
