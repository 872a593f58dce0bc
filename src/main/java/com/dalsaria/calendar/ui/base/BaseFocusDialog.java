/*
 * A full-screen Dialog with the CalendarDialogStyle2 theme that wraps its content in one
 * XRelativeLayout, attaches a FocusPaintBinder to it and routes input through EventManager. The
 * constructor sets the fullscreen window flag. onCreate builds the wrapper and sizes the window
 * with animations off. Each setContentView adds the view to the wrapper and builds a new binder.
 * Touches go to EventManager first and reach the dialog's own views only when EventManager does
 * not consume them; key events are reported to EventManager and then dispatched normally.
 */
package com.dalsaria.calendar.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.focus.FocusPaintBinder;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.library.events.EventManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * <p>具有焦点的Dialog</p >
 */
public class BaseFocusDialog extends Dialog {
    private XRelativeLayout contentLayout;
    private Activity activity;
    protected FocusPaintBinder focusController;

    public BaseFocusDialog(@NonNull Context context) {
        super(context, R.style.CalendarDialogStyle2);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        Window window = getWindow();
        if (window != null) {
            // Set in the constructor so the flag is on the window before onCreate runs and before
            // the dialog is first shown.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView relies on this wrapper, so it must only be called after super.onCreate.
        contentLayout = new XRelativeLayout(getContext());
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.NoAnimationDialog);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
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
        focusController = new FocusPaintBinder(contentLayout);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (focusController != null) {
            focusController.onDetach();
        }
    }

    /**
     * 隐藏焦点框
     */
    public void hideFocusPaint() {
        // Does nothing until a setContentView call has created the binder.
        if (focusController != null) {
            focusController.showFocusedPaintView(null);
            focusController.paintVisible = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        try {
            Activity activity;
            // A dialog's context is usually a ContextThemeWrapper around the Activity, so one
            // level is unwrapped. If neither form is an Activity, the cast throws and the catch
            // falls back to normal dispatch.
            if (getContext() instanceof ContextThemeWrapper) {
                activity = (Activity) ((ContextThemeWrapper) getContext()).getBaseContext();
            } else {
                activity = (Activity) getContext();
            }
            boolean r = EventManager.dispatchTouchEvent(activity, event);
            // When EventManager consumed the touch, a synthetic ACTION_CANCEL at the same point is
            // sent to EventManager and to the dialog's own views, so a gesture already started
            // inside the dialog is ended rather than left pending.
            if (r) {
                //取消自己焦点
                long now = SystemClock.uptimeMillis();
                MotionEvent motionEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, event.getX(), event.getY(), 0);
                motionEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                EventManager.dispatchTouchEvent(activity, motionEvent);
                super.dispatchTouchEvent(motionEvent);
            }
            // The or short-circuits: a consumed touch is reported as handled without the original
            // event ever reaching the dialog's views.
            return r || super.dispatchTouchEvent(event);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        try {
            Activity activity;
            if (getContext() instanceof ContextThemeWrapper) {
                activity = (Activity) ((ContextThemeWrapper) getContext()).getBaseContext();
            } else
                activity = (Activity) getContext();
            // The message carries the numeric action, for example 0 for ACTION_DOWN and 1 for
            // ACTION_UP. Any failure here is only logged, and the key is always dispatched
            // normally afterwards.
            EventManager.notifyKeyEvent(activity, "Activity通知按键事件" + event.getAction());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return super.dispatchKeyEvent(event);
    }
}
