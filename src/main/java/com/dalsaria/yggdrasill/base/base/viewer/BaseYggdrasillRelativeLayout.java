/*
 * Relative layout that acts as an MVP viewer by handing binding, toasts and loading dialogs to a
 * BaseYggdrasillViewerDelegate created in every constructor. Attaching to and detaching from a
 * window are reported to the delegate as resume and pause, so those signals follow the view's
 * presence on screen.
 */
package com.dalsaria.yggdrasill.base.base.viewer;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.mvparchitecture.presenter.BaseModel;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.mvparchitecture.viewer.BaseViewerDelegate;
import com.dalsaria.palaemon.layout.DBRelativeLayout;

public class BaseYggdrasillRelativeLayout extends DBRelativeLayout implements BaseViewer {

    private BaseViewerDelegate viewerAbstractDelegate;

    public BaseYggdrasillRelativeLayout(Context context) {
        super(context);
        init();
    }

    public BaseYggdrasillRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseYggdrasillRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the delegate exists before any attach or forwarded call.
     */
    private void init() {
        viewerAbstractDelegate = new BaseYggdrasillViewerDelegate(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after super so the view is attached before the delegate hears resume; a view
        // attached and detached repeatedly signals resume and pause each time.
        viewerAbstractDelegate.onViewerResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pause follows detach, pairing with the resume sent on attach.
        viewerAbstractDelegate.onViewerPause();
    }

    public BaseViewer bind(BaseModel baseView) {
        return viewerAbstractDelegate.bind(baseView);
    }

    @Override
    public BaseViewer bind(BaseView basePresenter) {
        return viewerAbstractDelegate.bind(basePresenter);
    }

    @Override
    public Context context() {
        return viewerAbstractDelegate.context();
    }

    @Override
    public void showToast(String msg) {
        viewerAbstractDelegate.showToast(msg);
    }

    public void showToast(int strId) {
        viewerAbstractDelegate.showToast(strId);
    }

    @Override
    public void showLoadingDialog(String loadingText) {
        viewerAbstractDelegate.showLoadingDialog(loadingText);
    }

    public void showLoadingDialog(int strId) {
        viewerAbstractDelegate.showLoadingDialog(strId);
    }

    @Override
    public void cancelLoadingDialog() {
        viewerAbstractDelegate.cancelLoadingDialog();
    }
}
