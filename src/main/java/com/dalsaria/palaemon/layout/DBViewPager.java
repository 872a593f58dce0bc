/*
 * A view pager that can keep focus out of its pages until focus is requested, and that can skip
 * its built-in key paging and touch interception through XML flags or setters. Blocking follows an
 * open-on-request, close-on-child-focus cycle. focusSearch opens only the direct parent of the
 * view it finds, whether or not blocking is on.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.view.GonViewPager;
import com.dalsaria.palaemon.R;

public class DBViewPager extends GonViewPager {
    private boolean isBlockFocus = false;//屏蔽内部焦点切换
    private boolean disableKeyEvent;
    private boolean disableInterceptTouch;

    /**
     * Without attributes, both disable flags start false, so key paging and touch interception
     * stay on. When inflated from XML, interception is off unless pal_disable_intercept_touch is
     * false.
     */
    public DBViewPager(Context context) {
        super(context, null);
        init();
    }

    public DBViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        init();
    }

    private void init() {
    }

    /**
     * 初始化xml属性
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DBViewPager);
        try {
            disableKeyEvent = typedArray.getBoolean(R.styleable.DBViewPager_pal_disable_keyevent, false);
            // When inflated, touch interception is disabled by default, while key events default
            // to enabled.
            disableInterceptTouch = typedArray.getBoolean(R.styleable.DBViewPager_pal_disable_intercept_touch, true);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * With blocking on, the pager lets descendants in and stops being focusable before the
     * superclass request, so focus goes into a page; requestChildFocus closes it again.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (isBlockFocus) {
            this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            this.setFocusable(false);
            return super.requestFocus(direction, previouslyFocusedRect);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);

        if (isBlockFocus) {
            this.setFocusable(true);
            this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * Turning blocking on makes the pager focusable and blocks its descendants at once; passing
     * false only clears the flag.
     */
    public void setBlockFocus(boolean blockFocus) {
        isBlockFocus = blockFocus;
        if (this.isBlockFocus) {
            this.setFocusable(true);
            this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Whatever the blocking flag, the found view's direct parent is switched to
        // FOCUS_AFTER_DESCENDANTS so the view can take focus; blocking groups higher up are left
        // unchanged.
        View newFocused = super.focusSearch(focused, direction);
        if (newFocused != null && newFocused.getParent() != null) {
            if (newFocused.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) newFocused.getParent();
                viewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
        }
        return newFocused;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Returning false reports the key as unhandled by the pager, so ViewPager's own arrow-key
        // paging does not run.
        if (disableKeyEvent) {
            return false;
        }
        return super.executeKeyEvent(event);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false never claims a gesture, so touches stay with the page content;
        // ViewPager's intercept logic runs only when the flag is false.
        if (disableInterceptTouch) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setDisableKeyEvent(boolean disableKeyEvent) {
        this.disableKeyEvent = disableKeyEvent;
    }

    /**
     * Passing true turns interception off; passing false lets the pager intercept again.
     */
    public void setInterceptTouch(boolean disableInterceptTouch) {
        this.disableInterceptTouch = disableInterceptTouch;
    }
}
