/*
 * A Dialog with the CalendarDialogStyle theme that wraps whatever content it is given inside one
 * XRelativeLayout, stretches its window to fill the screen centered, and attaches a
 * SilentFocusPaintBinder to that wrapper. The wrapper is created in onCreate. Each setContentView
 * variant adds the view to it, installs the wrapper as the real content and then builds the
 * binder. dismiss detaches the binder after the dialog has closed.
 */
package com.dalsaria.calendar.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.focus.SilentFocusPaintBinder;
import com.dalsaria.calendar.control.view.XRelativeLayout;

/**
 * <p>无焦点的Dialog</p >
 */
public class BaseDialog extends Dialog {
    private XRelativeLayout contentLayout;
    private Activity activity;
    protected SilentFocusPaintBinder focusController;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.CalendarDialogStyle);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wrapper is created here, so setContentView must only be called after super.onCreate,
        // normally from a subclass onCreate; before that the wrapper is null.
        contentLayout = new XRelativeLayout(getContext());
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating against the wrapper with attachToRoot false lets the layout root's attributes
        // become its layout params without adding it yet; setContentView(View) then adds it
        // exactly once.
        View layout = LayoutInflater.from(getContext()).inflate(layoutResID, contentLayout, false);
        setContentView(layout);
    }

    @Override
    public void setContentView(@NonNull View view) {
        contentLayout.addView(view);
        super.setContentView(contentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initializeFocus();
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        contentLayout.addView(view);
        super.setContentView(contentLayout, params);
        initializeFocus();
    }

    private void initializeFocus() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        focusController = new SilentFocusPaintBinder(contentLayout);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (focusController != null) {
            focusController.onDetach();
        }
    }
}
