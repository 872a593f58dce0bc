/*
 * Base activity that forces landscape, wraps every content view in its own DBRelativeLayout root
 * with a fixed background, and hands binding, toasts and the loading dialog to a
 * BaseYggdrasillViewerDelegate. Each setContentView adds the view to that root, installs the root
 * as the window content and, unless disabled, builds a focus delegate over it. moveFocused, the
 * paint-view toggles and the bitmap setters do nothing until that delegate exists, so they only
 * work after setContentView.
 */
package com.dalsaria.yggdrasill.base.base.viewer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.mvparchitecture.presenter.BaseModel;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.mvparchitecture.viewer.BaseViewerDelegate;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.yggdrasill.base.R;
import com.dalsaria.yggdrasill.base.base.viewer.palaemon.YggdrasillYggdrasillPalaemonDelegate;

public class BaseYggdrasillActivity extends AppCompatActivity implements BaseViewer {

    private DBRelativeLayout rootView;
    private boolean palaemonDisable;
    private BaseViewerDelegate viewerAbstractDelegate;
    private YggdrasillYggdrasillPalaemonDelegate dbPalaemonFocusedMoveDelegate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate; subclasses change it by overriding
        // setScreenOrientation.
        setScreenOrientation();
        super.onCreate(savedInstanceState);
        // rootView must exist before any setContentView overload runs, since each of them adds to
        // it.
        init();
        // Created last, so bind, toast and loading calls made before onCreate finishes would find
        // the delegate null.
        viewerAbstractDelegate = new BaseYggdrasillViewerDelegate(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating against rootView with attachToRoot false gives the view the root's layout
        // params without adding it; the View overload then adds it.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, rootView, false));
    }

    @Override
    public void setContentView(View view) {
        rootView.addView(view);
        // The wrapper root becomes the window content; a second call adds another child to the
        // same root rather than replacing the first.
        super.setContentView(rootView);
        initializeFocus();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        rootView.addView(view, params);
        super.setContentView(rootView);
        initializeFocus();
    }

    private void init() {
        rootView = new DBRelativeLayout(this);
        rootView.setBackgroundResource(R.drawable.yggdrasill_base_shape_bg_main);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    protected void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void initializeFocus() {
        // Must be set before setContentView; changing it later leaves any existing focus delegate
        // in place.
        if (palaemonDisable) {
            return;
        }
        // A new delegate is built on every setContentView call, replacing the previous one; its
        // paint view starts hidden until showFocusedPaintView.
        dbPalaemonFocusedMoveDelegate = new YggdrasillYggdrasillPalaemonDelegate(rootView);
        dbPalaemonFocusedMoveDelegate.getDalsariaFocusPaintView().setVisibility(View.INVISIBLE);
    }

    public void moveFocused(int targetX, int targetY) {
        if (dbPalaemonFocusedMoveDelegate != null) {
            dbPalaemonFocusedMoveDelegate.moveFocused(targetX, targetY);
        }
    }

    public void showFocusedPaintView() {
        if (dbPalaemonFocusedMoveDelegate != null) {
            // Passes whichever view holds focus inside the root, which is null if nothing there is
            // focused.
            dbPalaemonFocusedMoveDelegate.showFocusedPaintView(rootView.findFocus());
        }
    }

    public void hideFocusedPaintView() {
        if (dbPalaemonFocusedMoveDelegate != null) {
            dbPalaemonFocusedMoveDelegate.hideFocusedPaintView();
        }
    }

    public void setBitmapRect(Bitmap bitmapRect) {
        if (dbPalaemonFocusedMoveDelegate != null) {
            dbPalaemonFocusedMoveDelegate.setBitmapRect(bitmapRect);
        }
    }

    public void setBitmapRound(Bitmap bitmapRound) {
        if (dbPalaemonFocusedMoveDelegate != null) {
            dbPalaemonFocusedMoveDelegate.setBitmapRound(bitmapRound);
        }
    }

    /**
     * The bind overloads and the toast and loading methods below forward to the viewer delegate
     * unchanged.
     */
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

    public void setPalaemonDisable(boolean palaemonDisable) {
        this.palaemonDisable = palaemonDisable;
    }

}
