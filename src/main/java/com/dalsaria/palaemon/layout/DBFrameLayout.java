/*
 * Frame layout that gives each instance its own FocusMoveDelegate and routes key events, detach
 * cleanup, the focused-background switches and the focus listeners to it. Every constructor calls
 * init, so the delegate exists before any key event or setter arrives. Key events reach the
 * delegate before normal dispatch. The delegate hears of detachment only after the base class has
 * finished detaching.
 */
package com.dalsaria.palaemon.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.dalsaria.gonzalez.layout.GonFrameLayout;
import com.dalsaria.palaemon.focus.FocusMoveDelegate;

/**
 * Title: DBFrameLayout
 */
public class DBFrameLayout extends GonFrameLayout {

    /**
     * Created once in init and never replaced; every public method below forwards to it.
     */
    private FocusMoveDelegate palaemonFocusMoveDelegate;

    public DBFrameLayout(Context context) {
        super(context);
        init();
    }

    public DBFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DBFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This four-argument constructor exists only from API 21, matching the base-class form that
     * takes a default style resource.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DBFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        palaemonFocusMoveDelegate = new FocusMoveDelegate(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The delegate sees the event first, so whatever it takes from the key is set before super
        // dispatch can move focus.
        palaemonFocusMoveDelegate.setDirectionFromKey(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Base detachment runs first; the delegate's own cleanup follows.
        super.onDetachedFromWindow();
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.onDetachedFromWindow();
        }
    }

    public void setDrawFocusedBgDisable(boolean drawFocusedBgDisable) {
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.setDrawFocusedBgDisable(drawFocusedBgDisable);
        }
    }

    /**
     * 已过时方法，请使用{@link #setDrawFocusedBgDisable(boolean)}
     */
    @Deprecated
    public void setScaleBgDisable(boolean scaleBgDisable) {
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.setScaleBgDisable(scaleBgDisable);
        }
    }

    public void setOnGlobalFocusChangedListner(FocusMoveDelegate.GlobalFocusChangedListener globalFocusChangedListener) {
        palaemonFocusMoveDelegate.setOnGlobalFocusChangedListener(globalFocusChangedListener);
    }

    public void setOnFocusedViewScaleListener(FocusMoveDelegate.FocusedViewScaleListener focusedViewScaleListener) {
        palaemonFocusMoveDelegate.setOnFocusedViewScaleListener(focusedViewScaleListener);
    }

}
