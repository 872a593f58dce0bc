/*
 * Pager of the home screen that can run vertically. setOrientation(VERTICAL) stacks the pages
 * top to bottom: each page is drawn moved down by its offset and touch moves are read along the
 * y axis. In vertical mode DOWN/UP turn the page once focus can move no further that way in
 * it. The page scroller can be replaced through the mScroller field with a FixedSpeedScroller
 * (callers set it by reflection); it is handed to the underlying pager before each page change.
 */
package com.dalsaria.launcher.widget.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.dalsaria.gonzalez.view.GonViewPager;

import java.lang.reflect.Field;

public class ViewPager extends GonViewPager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Scroller set from outside by reflection; null keeps the default one.
     */
    private Scroller mScroller;
    private Scroller appliedScroller;
    private int orientation = HORIZONTAL;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == VERTICAL) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(true, new VerticalTransformer());
        } else {
            setPageTransformer(false, null);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void setCurrentItem(int item) {
        applyScroller();
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        applyScroller();
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * Puts the scroller given through mScroller into the support pager, which scrolls with it.
     */
    private void applyScroller() {
        if (mScroller == null || mScroller == appliedScroller) {
            return;
        }
        try {
            Field field = android.support.v4.view.ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, mScroller);
            appliedScroller = mScroller;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vertical: DOWN/UP move focus inside the page while a view lies that way, and turn to the
     * next/previous page once none does (as LEFT/RIGHT do in a horizontal pager).
     */
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        if (orientation == VERTICAL) {
            int code = event.getKeyCode();
            if (event.getAction() != KeyEvent.ACTION_DOWN
                    || (code != KeyEvent.KEYCODE_DPAD_DOWN && code != KeyEvent.KEYCODE_DPAD_UP)) {
                return false;
            }
            int direction = code == KeyEvent.KEYCODE_DPAD_DOWN ? FOCUS_DOWN : FOCUS_UP;
            View focused = findFocus();
            View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
            if (next != null && next != focused) {
                return false;
            }
            int item = getCurrentItem() + (direction == FOCUS_DOWN ? 1 : -1);
            if (getAdapter() == null || item < 0 || item >= getAdapter().getCount()) {
                return false;
            }
            setCurrentItem(item, true);
            return true;
        }
        return super.executeKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (orientation != VERTICAL) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (orientation != VERTICAL) {
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * Swaps the x and y of the event, scaled to the pager's size, so a vertical move is read as
     * a horizontal one.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    /**
     * Draws each page at its place in a vertical column instead of a horizontal row.
     */
    private static class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }

    /**
     * Scroller with a fixed page-change duration, whatever the duration the pager asks for.
     */
    public static class FixedSpeedScroller extends Scroller {
        private int duration = 250;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setScrollDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
