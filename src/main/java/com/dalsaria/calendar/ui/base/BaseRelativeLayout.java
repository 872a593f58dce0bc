/*
 * An XRelativeLayout that acts as a BaseViewer by forwarding each viewer call to a
 * LoadingDelegate, so showLoadingDialog and cancelLoadingDialog on this layout drive that
 * delegate's loading dialog. Attach and detach map to the delegate's resume and pause. Unlike
 * BaseImageView, no lifecycle observer or onDestroy is wired here.
 */
package com.dalsaria.calendar.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.mvparchitecture.viewer.BaseViewerDelegate;

public class BaseRelativeLayout extends XRelativeLayout implements BaseViewer {
    private BaseViewerDelegate presenter;


    public BaseRelativeLayout(Context context) {
        super(context);
        initialize();
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public void initialize() {
        // The LoadingDelegate is created with this view's context, and its loading dialog shows
        // nothing once that context is no longer available.
        presenter = new LoadingDelegate(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.onViewerResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onViewerPause();
    }

    @Override
    public BaseViewer bind(BaseView baseView) {
        return presenter.bind(baseView);
    }

    @Override
    public Context context() {
        return presenter.context();
    }

    @Override
    public void showToast(String toast) {
        presenter.showToast(toast);
    }

    @Override
    public void showLoadingDialog(String msg) {
        presenter.showLoadingDialog(msg);
    }

    @Override
    public void cancelLoadingDialog() {
        presenter.cancelLoadingDialog();
    }

}
