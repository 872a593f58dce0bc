/*
 * Adds disposable tracking and the two analytics hooks to the architecture library's base view.
 */
package com.dalsaria.launcher.ui.base.presenter;

import android.content.Context;

public interface BaseView extends com.dalsaria.mvparchitecture.presenter.BaseView {

    void addSubscription(io.reactivex.disposables.Disposable subscription);

    void onStatLabel(String label);

    void onEvent(Context context, String actionId);
}
