/*
 * Linear layout that splits its focus work between two delegates. PalaemonFocusHelper keeps the
 * per-direction targets, the focus and key listeners, the focus ratio and background, and reads
 * their XML attributes. FocusMoveDelegate takes each key event and owns the focused-background
 * switches and the global focus and scale listeners. The layout also offers an optional focus
 * block: it stays focusable and hides its children until focus must enter, then closes them again
 * once a child is focused.
 */
package com.dalsaria.palaemon.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.PalaemonFocusHelper;
import com.dalsaria.palaemon.focus.FocusMoveDelegate;
import com.dalsaria.palaemon.listener.FocusStyleable;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

public class DBLinearLayout extends GonLinearLayout implements FocusStyleable {

    /**
     * Package-private field, visible to other classes in this package.
     */
    PalaemonFocusHelper mBasePalaemonFocusViewGroupSystemDelegate;
    private FocusMoveDelegate palaemonFocusMoveDelegate;

    //阻断系统焦点
    private boolean isBlockFocus = false;

    /**
     * Only the AttributeSet constructors call initAttributes, so this one leaves blocking off and
     * gives the helper no XML settings.
     */
    public DBLinearLayout(Context context) {
        super(context);
        init();
    }

    public DBLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttributes(context,attrs);
    }

    public DBLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttributes(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DBLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        initAttributes(context,attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The event goes to the move delegate before super dispatch, so the delegate has the key
        // before focus moves.
        palaemonFocusMoveDelegate.setDirectionFromKey(event);
        return super.dispatchKeyEvent(event);
    }

    private void init() {
        // Both delegates must exist before initAttributes, which the constructors call right after
        // init.
        mBasePalaemonFocusViewGroupSystemDelegate = new PalaemonFocusHelper(this);
        palaemonFocusMoveDelegate = new FocusMoveDelegate(this);
    }

    /**
     * 初始化xml属性
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        // The block flag falls back to its current value when the attribute is absent. The helper
        // reads the remaining attributes after this array is recycled.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        try {
            //是否阻断系统焦点
            boolean isBlockFocus = mTypedArray.getBoolean(R.styleable.PalaemonView_pal_focus_block, this.isBlockFocus);
            setBlockFocus(isBlockFocus);
        } finally {
            mTypedArray.recycle();
        }

        mBasePalaemonFocusViewGroupSystemDelegate.initAttributes(context, attrs);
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

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // The layout drops its own focusability and opens its children, so the base class hands
        // focus to a child instead of keeping it. No particular child is chosen here; the base
        // class decides.
        if (isBlockFocus) {
            setFocusable(false);
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // After a child takes focus, blocking is restored, so later focus from outside stops at
        // the layout and comes through requestFocus again.
        super.requestChildFocus(child, focused);
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Opens the children, searches, then walks from the found view up to the root, switching
        // any ancestor that blocks descendants to FOCUS_AFTER_DESCENDANTS so focus can settle
        // there. The view from that single search is returned and may be null.
        if (isBlockFocus) {
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            View foucsView = super.focusSearch(focused, direction);
            if (foucsView != null) {
                View parent = foucsView;
                while (true) {
                    if (parent != null &&
                            parent instanceof ViewGroup) {
                        if (((ViewGroup) parent).getDescendantFocusability() == FOCUS_BLOCK_DESCENDANTS) {
                            ((ViewGroup) parent).setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
                        }
                    }
                    if (parent.getParent() != null && parent.getParent() instanceof View) {
                        parent = (View) parent.getParent();
                    } else {
                        break;
                    }
                }
            }
            return foucsView;
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Base detachment runs first, then the move delegate's cleanup.
        super.onDetachedFromWindow();
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.onDetachedFromWindow();
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener palaemonFocusListener) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnPalaemonFocusListener(palaemonFocusListener);
    }

    /**
     * Direction targets, the focus listener, the ratio and the background go to the focus helper;
     * the global-focus and scale listeners below go to the move delegate instead.
     */
    public void setFocusLeftId(int focusLeftId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftId(focusLeftId);
    }

    public void setFocusLeftView(View focusLeftView) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftView(focusLeftView);
    }

    public void setFocusRightId(int focusRightId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightId(focusRightId);
    }

    public void setFocusRightView(View focusRightView) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightView(focusRightView);
    }

    public void setFocusUpId(int focusUpId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpId(focusUpId);
    }

    public void setFocusUpView(View focusUpView) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpView(focusUpView);
    }

    public void setFocusDownId(int focusDownId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownId(focusDownId);
    }

    public void setFocusDownView(View focusDownView) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownView(focusDownView);
    }

    public void setOnGlobalFocusChangedListner(FocusMoveDelegate.GlobalFocusChangedListener globalFocusChangedListener) {
        palaemonFocusMoveDelegate.setOnGlobalFocusChangedListener(globalFocusChangedListener);
    }

    public void setOnFocusedViewScaleListener(FocusMoveDelegate.FocusedViewScaleListener focusedViewScaleListener) {
        palaemonFocusMoveDelegate.setOnFocusedViewScaleListener(focusedViewScaleListener);
    }

    public void setBlockFocus(boolean blockFocus) {
        // Turning blocking off only clears the flag; focusability and descendant focusability keep
        // their last values.
        isBlockFocus = blockFocus;
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public void setOnFocusRatio(float onFocusRatio) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnFocusRatio(onFocusRatio);
    }

    /**
     * The focus style getters report the helper's current values, as FocusStyleable requires.
     */
    @Override
    public CursorConfig getOnFocusBgRes() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusBgRes();
    }

    public void setOnFocusBgRes(CursorConfig onFocusBgRes) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnFocusBgRes(onFocusBgRes);
    }

    @Override
    public float getOnFocusRatio() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusRatio();
    }

    /**
     * The key listener is kept by the helper, the same object that holds the direction targets.
     */
    public void setPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        mBasePalaemonFocusViewGroupSystemDelegate.setPalaemonKeyListener(palaemonKeyListener);
    }
}
