/*
 * Focus pager whose paging can be switched off: with setScrollable(false) it turns no page on
 * arrow keys or touch moves, and the pages change only through setCurrentItem.
 */
package com.dalsaria.launcher.widget.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalsaria.palaemon.layout.DBViewPager;

public class NoScrollViewPager extends DBViewPager {
    private boolean scrollable = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return scrollable && super.executeKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
