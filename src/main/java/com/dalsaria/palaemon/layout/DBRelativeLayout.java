/*
 * A relative layout for D-pad focus that sends focus listeners, directional overrides, focus
 * styling and key listeners to a PalaemonFocusHelper, and sends key events, detach and
 * scale/background settings to a FocusMoveDelegate. Both delegates are built in init() before any
 * attribute is read. With focus blocking on, the layout itself is focusable and hides its children
 * from focus. requestFocus opens the layout so focus can pass to a child, requestChildFocus closes
 * it again once a child holds focus, and focusSearch opens each blocking group on the path to the
 * view it finds.
 */
package com.dalsaria.palaemon.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusMoveDelegate;
import com.dalsaria.palaemon.focus.PalaemonFocusHelper;
import com.dalsaria.palaemon.listener.FocusStyleable;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

public class DBRelativeLayout extends GonRelativeLayout implements FocusStyleable {

    private boolean isBlockFocus = false;//屏蔽内部焦点切换

    /**
     * Created in init(), which every constructor calls, so it is set before any other method runs;
     * initAttributes also lets it read its own XML attributes.
     */
    PalaemonFocusHelper mBasePalaemonFocusViewGroupSystemDelegate;
    private FocusMoveDelegate palaemonFocusMoveDelegate;

    /**
     * Passes null attributes and skips initAttributes, so focus blocking stays off and the helper
     * reads no XML until it is configured in code.
     */
    public DBRelativeLayout(Context context) {
        super(context, null);
        init();
    }

    public DBRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttributes(context, attrs);
    }

    public DBRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttributes(context, attrs);
    }

    /**
     * Needs API 21 for the four-argument ViewGroup constructor; like the two- and three-argument
     * constructors, it reads XML attributes only after init() has built the delegates.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DBRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        initAttributes(context, attrs);
    }


    /**
     * Every key event goes to the move delegate before the normal pre-IME dispatch. The result is
     * always the superclass result, so the delegate call never consumes a key here.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        palaemonFocusMoveDelegate.setDirectionFromKey(event);
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Must run before initAttributes, which calls into the helper; both delegates get this layout
     * as their host.
     */
    private void init() {
        mBasePalaemonFocusViewGroupSystemDelegate = new PalaemonFocusHelper(this);
        palaemonFocusMoveDelegate = new FocusMoveDelegate(this);
    }

    /**
     * 初始化xml属性
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        // The current flag, false unless already changed, is the default, so a missing
        // pal_focus_block leaves blocking off; the array is recycled in finally even if reading
        // throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        try {
            setBlockFocus(typedArray.getBoolean(R.styleable.PalaemonView_pal_focus_block, this.isBlockFocus));
        } finally {
            typedArray.recycle();
        }
        mBasePalaemonFocusViewGroupSystemDelegate.initAttributes(context, attrs);
    }

    /**
     * Once a child holds focus, the layout becomes focusable and blocks its descendants again, so
     * the next focus search that reaches it from outside lands on the layout rather than on a
     * child.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (isBlockFocus) {
            this.setFocusable(true);
            this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * While blocking, descendants are opened before the search so a child can be found. Then the
     * found view and each ancestor up to the root that blocks its descendants is switched to
     * FOCUS_AFTER_DESCENDANTS, so the found view can take focus. For example, a target inside
     * another blocking layout opens that layout too.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        if (isBlockFocus) {
            this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            View nextFocused = super.focusSearch(focused, direction);
            View v = nextFocused;
            while (v != null) {
                if (v instanceof ViewGroup) {
                    if (((ViewGroup) v).getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                        ((ViewGroup) v).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    }
                }
                // Climbing stops at the first parent that is not a View, such as the view root.
                if (v.getParent() != null && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                } else {
                    break;
                }
            }
            return nextFocused;
        }
        return super.focusSearch(focused, direction);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The delegate is told of the detach only after the superclass has handled it.
     */
    @Override
    protected void onDetachedFromWindow() {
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

    /**
     * With blocking on, the layout stops being focusable and lets descendants in before the
     * superclass request, so focus goes to a child instead of the layout; requestChildFocus then
     * closes it again.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (isBlockFocus) {
            this.setFocusable(false);
            this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            return super.requestFocus(direction, previouslyFocusedRect);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * 焦点阻断
     */
    public void setOnPalaemonFocusListener(PalaemonFocusListener onPalaemonFocusListener) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnPalaemonFocusListener(onPalaemonFocusListener);
    }

    public void requestPalaemonFocus() {
        mBasePalaemonFocusViewGroupSystemDelegate.requestPalaemonFocus();
    }

    /**
     * 左右上下
     */
    public boolean left() {
        // left, up, right and down each return the helper's answer unchanged; the setFocus*Id and
        // setFocus*View methods below configure the helper for the same four directions.
        return mBasePalaemonFocusViewGroupSystemDelegate.left();
    }

    public boolean up() {
        return mBasePalaemonFocusViewGroupSystemDelegate.up();
    }

    public boolean right() {
        return mBasePalaemonFocusViewGroupSystemDelegate.right();
    }

    public boolean down() {
        return mBasePalaemonFocusViewGroupSystemDelegate.down();
    }

    public void setFocusLeftId(@IdRes int viewId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftId(viewId);
    }

    public void setFocusLeftView(View view) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftView(view);
    }

    public void setFocusRightId(@IdRes int viewId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightId(viewId);
    }

    public void setFocusRightView(View view) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightView(view);
    }

    public void setFocusUpId(@IdRes int viewId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpId(viewId);
    }

    public void setFocusUpView(View view) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpView(view);
    }

    public void setFocusDownId(@IdRes int viewId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownId(viewId);
    }

    public void setFocusDownView(View view) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownView(view);
    }


    /**
     * 焦点处理
     */

    public void setOnGlobalFocusChangedListner(FocusMoveDelegate.GlobalFocusChangedListener globalFocusChangedListner) {
        palaemonFocusMoveDelegate.setOnGlobalFocusChangedListener(globalFocusChangedListner);
    }

    public void setOnFocusedViewScaleListener(FocusMoveDelegate.FocusedViewScaleListener focusedViewScaleListener) {
        palaemonFocusMoveDelegate.setOnFocusedViewScaleListener(focusedViewScaleListener);
    }

    public boolean isBlockFocus() {
        return isBlockFocus;
    }

    /**
     * Turning blocking on makes the layout focusable and blocks its descendants at once. Passing
     * false only clears the flag and leaves focusability and descendant focusability as they were.
     */
    public void setBlockFocus(boolean blockFocus) {
        isBlockFocus = blockFocus;
        if (this.isBlockFocus) {
            this.setFocusable(true);
            this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public void setDrawFocusedBgDisable(boolean drawFocusedBgDisable) {
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.setDrawFocusedBgDisable(drawFocusedBgDisable);
        }
    }

    @Deprecated
    public void setScaleBgDisable(boolean scaleBgDisable) {
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.setScaleBgDisable(scaleBgDisable);
        }
    }

    public void setOnFocusRatio(float focusRatio) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnFocusRatio(focusRatio);
    }

    /**
     * Read from the helper, the same object that setOnFocusBgRes and setOnFocusRatio write to.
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

    public void setPalaemonKeyListener(PalaemonKeyListener onPalaemonKeyListener) {
        mBasePalaemonFocusViewGroupSystemDelegate.setPalaemonKeyListener(onPalaemonKeyListener);
    }
}
