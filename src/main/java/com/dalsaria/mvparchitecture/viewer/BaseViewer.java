/*
 * The viewer side of the MVP pair (activities, dialogs, fragments, layouts): presenters are bound
 * to it, and it gives them its context, toasts and a loading dialog.
 */
package com.dalsaria.mvparchitecture.viewer;

import android.content.Context;
import android.support.annotation.Nullable;

import com.dalsaria.mvparchitecture.presenter.BaseView;

public interface BaseViewer {

    BaseViewer bind(BaseView presenter);

    @Nullable
    Context context();

    void showToast(String text);

    void showLoadingDialog(String text);

    void cancelLoadingDialog();
}
