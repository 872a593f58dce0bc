/*
 * Screen named only by the Dagger components (ViewerComponent.inject, ScreensaverMyPresenterFactory);
 * nothing in the program starts it or asks it for anything. It gets its presenter injected.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.launcher.ui.base.BaseActivity2;

import javax.inject.Inject;

public class ScreensaverMyActivity extends BaseActivity2 implements ScreensaverMyContract.ScreensaverMyView {

    @Inject
    ScreensaverMyContract.ScreensaverMyPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewerComponent().inject(this);
    }
}
