/*
 * Moves focus to the create button of the CreateAppFolderDialog it was built with each time a
 * SiteEditFocusEvent arrives; the dialog builds it in onCreate from the subscriber it registered.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

/**
 * 桌面编辑时选中创建文件夹
 */
class SiteEditFocusSubscriber extends EventSubscriber<SiteEditFocusEvent>.Subscriber<SiteEditFocusEvent> {
    final CreateAppFolderDialog dialog;

    SiteEditFocusSubscriber(CreateAppFolderDialog dialog, EventSubscriber eventSubscriber) {
        // Subscriber is an inner class of EventSubscriber, so its superclass constructor must be
        // called through an enclosing instance.
        eventSubscriber.super();
        this.dialog = dialog;
    }

    @Override
    public void onNextCompat(SiteEditFocusEvent siteEditFocusEvent) {
        dialog.createFolderButton.requestFocus();
    }
}
