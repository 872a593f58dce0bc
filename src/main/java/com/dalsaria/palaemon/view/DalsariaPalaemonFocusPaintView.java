/*
 * A focus paint view that owns one FocusPaintController and forwards focus rectangles, shown
 * views, cursor bitmaps and drawing to it. Child paint views found in the layout register here and
 * are handed the same controller, so one controller serves both this view and its children. Every
 * call checks the controller for null, and detach releases it.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusPaintController;
import com.dalsaria.palaemon.scale.ScreenScaler;

/**
 * 绘制焦点框的View，具体绘制交给委托完成
 * <code>DalsariaPalaemonFocusPaintView</code>
 */

public class DalsariaPalaemonFocusPaintView extends DalsariaPalaemonFocusPaint {
    FocusPaintController focusPaintDelegate;

    public DalsariaPalaemonFocusPaintView(Context context) {
        super(context, null);
        init(context);
    }

    public DalsariaPalaemonFocusPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DalsariaPalaemonFocusPaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化屏幕缩放和绘制委托
     */
    private void init(Context context) {
        // Screen scaling is set up with the context on every construction, before the controller
        // is built.
        ScreenScaler.init(context);
        focusPaintDelegate = new FocusPaintController(this);
    }

    /**
     * 矩形变换
     *
     * @param startRect
     * @param targetRect
     */
    public void animateFocus(Rect startRect, @NonNull Rect targetRect) {
        // Moves from startRect to targetRect through focusRects; the overload below adds a delay
        // and uses focusTo instead.
        if (focusPaintDelegate != null)
            focusPaintDelegate.focusRects(startRect, targetRect);
    }

    public void setFocusRect(@NonNull Rect rect) {
        if (focusPaintDelegate != null)
            focusPaintDelegate.focusRect(rect);
    }

    public void animateFocus(Rect startRect, @NonNull Rect targetRect, int delay) {
        if (focusPaintDelegate != null)
            focusPaintDelegate.focusTo(startRect, targetRect, delay);
    }

    /**
     * 调整PaintView 与View大小相符合
     *
     * @param view
     * @param deviationWidth  误差值 宽度
     * @param deviationHeight 误差值 高度
     */
    public void setFocusView(@NonNull View view, int deviationWidth, int deviationHeight) {
        if (focusPaintDelegate != null)
            focusPaintDelegate.onFocusView(view, deviationWidth, deviationHeight);
    }

    /**
     * 使焦点不显示
     */
    public void hideFocus() {
        if (focusPaintDelegate != null)
            focusPaintDelegate.hide();
    }

    /**
     * A null view is passed on to showFor as is, since the parameter may be null.
     */
    public void setFocusedView(@Nullable View view) {
        if (focusPaintDelegate != null)
            focusPaintDelegate.showFor(view);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing is left wholly to the controller, with drawEnabled telling it whether to paint;
        // super.onDraw is not called.
        if (focusPaintDelegate != null)
            focusPaintDelegate.drawIfVisible(canvas, drawEnabled);
    }


    public void setCurbmp(CursorConfig cursorConfig) {
        if (focusPaintDelegate != null)
            focusPaintDelegate.setCurbmp(cursorConfig);
    }

    /**
     * Differs from setCurbmp only in the controller method it calls.
     */
    public void setCurbmpInvalidate(CursorConfig cursorConfig) {
        if (focusPaintDelegate != null)
            focusPaintDelegate.setCurbmpInvalidate(cursorConfig);
    }

    /**
     * 边框样式
     */
    @Deprecated
    public void setCurbmp(Bitmap bitmap) {
        if (focusPaintDelegate != null)
            focusPaintDelegate.setCurbmp(bitmap);
    }


    /**
     * @param focusPaintViewChild 子view
     */
    public void addPaintViewChild(DalsariaPalaemonFocusPaintViewChild focusPaintViewChild) {
        if (focusPaintDelegate != null) {
            // Registration happens only when a controller exists; the child then draws through
            // this same controller instead of one of its own.
            focusPaintDelegate.addChild(focusPaintViewChild);
            focusPaintViewChild.setmFocusPaintViewDelegate(focusPaintDelegate);
        }
    }

    /**
     * @param bitmapRect bitmapRect
     */
    public void setBitmapRect(Bitmap bitmapRect) {
        if (focusPaintDelegate != null)
            focusPaintDelegate.setBitmapRect(bitmapRect);
    }

    public void setBitmapRound(Bitmap bitmapRound) {
        if (focusPaintDelegate != null)
            focusPaintDelegate.setBitmapRound(bitmapRound);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The platform detach runs first, then the controller is released.
        super.onDetachedFromWindow();
        if (focusPaintDelegate != null)
            focusPaintDelegate.release();
    }
}
