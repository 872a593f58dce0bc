/*
 * A paint area with no controller of its own: on attach it finds a DalsariaPalaemonFocusPaintView
 * among its ancestors' last children, registers there and is given that view's controller for
 * drawing. It keeps a window-coordinate rect of its own bounds unless setRect overrides it, and
 * can report whether it and all its ancestor groups are visible.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dalsaria.palaemon.focus.FocusPaintController;

/**
 * 子焦点绘制区域，挂到最近的DangbeiPalaemonFocusPaintView上，由其绘制委托绘制。
 * <p>
 * <code>DalsariaPalaemonFocusPaintViewChild</code>
 */

public class DalsariaPalaemonFocusPaintViewChild extends DalsariaPalaemonFocusPaint {

    private FocusPaintController focusPaintDelegate;

    /**
     * 焦点的范围
     */
    public Rect rect;
    /**
     * Once true, layout no longer refreshes rect.
     */
    private boolean rectOverridden;
    /**
     * Reused buffer for getLocationInWindow, so layout does not allocate.
     */
    private int[] locationInWindow;

    public DalsariaPalaemonFocusPaintViewChild(Context context) {
        super(context, null);
        init(context);
    }

    public DalsariaPalaemonFocusPaintViewChild(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DalsariaPalaemonFocusPaintViewChild(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        rect = new Rect();
        locationInWindow = new int[2];
        // Drawing starts disabled, so onDraw asks the controller not to paint until setDraw(true)
        // is called.
        setDraw(false);
    }


    public void setmFocusPaintViewDelegate(FocusPaintController focusPaintDelegate) {
        this.focusPaintDelegate = focusPaintDelegate;
    }


    /**
     * 向上查找最后一个子View为DangbeiPalaemonFocusPaintView的父布局，并把自己注册到该View
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;

            // Only the last child of each ancestor is checked; the first match wins and the walk
            // stops. If no ancestor's last child is a paint view, no controller is set and onDraw
            // paints nothing.
            if (viewGroup.getChildCount() > 0) {
                if (viewGroup.getChildAt(viewGroup.getChildCount() - 1) instanceof DalsariaPalaemonFocusPaintView) {
                    DalsariaPalaemonFocusPaintView dalsariaPalaemonFocusPaintChild = (DalsariaPalaemonFocusPaintView) viewGroup.getChildAt(viewGroup.getChildCount() - 1);
                    dalsariaPalaemonFocusPaintChild.addPaintViewChild(this);
                    return;
                }
            }
            parent = parent.getParent();
        }
    }


    /**
     * 通过绑定的绘制委托在自身区域内绘制
     *
     * @param canvas canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (focusPaintDelegate != null)
            focusPaintDelegate.drawIfVisible(canvas, drawEnabled);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: at window position (100, 50) with size 200 by 80, rect becomes (100, 50, 300,
        // 130).
        if (!rectOverridden) {
            getLocationInWindow(locationInWindow);
            rect.set(locationInWindow[0], locationInWindow[1],
                    locationInWindow[0] + getWidth(), locationInWindow[1] + getHeight());
        }
    }


    public void setRect(Rect rect) {
        rectOverridden = true;
        // The values are copied into the existing rect, and the override stays for the life of the
        // view.
        this.rect.set(rect);
    }

    public boolean isVisible() {
        boolean visible = getVisibility() == View.VISIBLE;
        ViewParent parent = getParent();
        // Walks up until the parent is not a ViewGroup; any ancestor group that is not VISIBLE
        // makes the result false.
        while (parent instanceof ViewGroup) {
            if (((ViewGroup) parent).getVisibility() != View.VISIBLE) {
                visible = false;
                break;
            }
            parent = parent.getParent();
        }
        return visible;
    }

}
