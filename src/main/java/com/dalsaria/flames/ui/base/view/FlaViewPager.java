/*
 * View pager that swallows key events. Once an adapter is installed through setPagerAdapter, it
 * sends touches to the current page's view rather than handling them itself. Both constructors
 * make descendants get focus before the pager.
 */
package com.dalsaria.flames.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.flames.ui.base.adapter.BaseViewPagerAdapter;
import com.dalsaria.gonzalez.view.GonViewPager;

public class FlaViewPager extends GonViewPager {
    public FlaViewPager(Context context) {
        super(context);
        super.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    public FlaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    // Key events are never handled or dispatched by the pager itself.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    private BaseViewPagerAdapter pagerAdapter;

    // Touch events go straight to the current page's view when an adapter is set.
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (pagerAdapter != null) {
            // getItem must return a View for the current index, or this cast fails; the pager's
            // own touch handling, such as swiping, is bypassed here.
            return ((View) pagerAdapter.getItem(super.getCurrentItem())).dispatchTouchEvent(motionEvent);
        } else {
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    public void setPagerAdapter(BaseViewPagerAdapter adapter) {
        super.setAdapter(adapter);
        // Storing the adapter here is what switches dispatchTouchEvent to per-page forwarding;
        // calling setAdapter alone leaves this field null.
        this.pagerAdapter = adapter;
    }

}
