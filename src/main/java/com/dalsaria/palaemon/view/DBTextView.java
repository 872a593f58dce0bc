/*
 * A text view that hands every focus-related call to a FocusSystem delegate and adds a delayed
 * marquee start. Each constructor first runs the parent constructor, then creates the delegate,
 * and only afterwards lets it read XML attributes, because initAttributes needs the delegate to
 * exist. Direction moves, neighbour ids and views, listeners, the focus scale ratio and the cursor
 * background all pass straight through to that one delegate. The marquee runnable is posted on the
 * view's own queue and is cleared again on detach.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.animation.SelectRunnable;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusSystem;
import com.dalsaria.palaemon.listener.FocusStyleGroup;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

import java.lang.ref.WeakReference;

/**
 * @Description: TextView
 */

public class DBTextView extends GonTextView implements FocusStyleGroup {
    /**
     * Created by init() in every constructor, so it is non-null for all public methods.
     */
    FocusSystem mPalaemonFocusViewSystemDelegate;
    private Runnable runnableMarquee;
    /**
     * The marquee runnable gets only this weak reference, so a queued runnable does not hold the
     * view strongly.
     */
    private WeakReference<DBTextView> weakReference = new WeakReference<>(this);

    public DBTextView(Context context) {
        // No attributes here, so initAttributes is skipped and the delegate keeps its defaults.
        super(context, null);
        init();
    }

    public DBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    /**
     * 初始化焦点委托
     */
    private void init() {
        mPalaemonFocusViewSystemDelegate = new FocusSystem(this);
    }

    /**
     * Focus is reported when either this flag or the platform's own focus state is true.
     */
    private boolean isFocused;

    @Override
    public boolean isFocused() {
        return isFocused || super.isFocused();
    }

    /**
     * Any pending start is removed before posting, so calls do not stack: two calls 300 ms apart
     * give one run, 500 ms after the second call. The runnable is built lazily and rebuilt after
     * detach has dropped it.
     */
    @Override
    public void startMarquee() {
        this.removeCallbacks(runnableMarquee);
        if (runnableMarquee == null) {
            runnableMarquee = new SelectRunnable(weakReference);
        }
        this.postDelayed(runnableMarquee, 500);
    }

    /**
     * Cancels a pending delayed start and clears the selected state at once.
     */
    @Override
    public void stopMarquee() {
        this.removeCallbacks(runnableMarquee);
        setSelected(false);
    }

    /**
     * Forwards the key interaction duration to the delegate; the value is not checked here.
     */
    public void setInteractKeyDuration(int duration) {
        mPalaemonFocusViewSystemDelegate.setInteractKeyDuration(duration);
    }


    /**
     * Cancels a pending marquee start and drops the runnable, so the next startMarquee creates a
     * new one bound to the same weak reference.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(runnableMarquee);
        runnableMarquee = null;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Focus request routed through the delegate rather than the plain requestFocus above.
     */
    public void requestPalaemonFocus() {
        mPalaemonFocusViewSystemDelegate.requestPalaemonFocus();
    }

    /**
     * Each direction call returns the delegate's boolean result unchanged.
     */
    public boolean left() {
        return mPalaemonFocusViewSystemDelegate.left();
    }

    public boolean up() {
        return mPalaemonFocusViewSystemDelegate.up();
    }

    public boolean right() {
        return mPalaemonFocusViewSystemDelegate.right();
    }

    public boolean down() {
        return mPalaemonFocusViewSystemDelegate.down();
    }

    /**
     * 设置左边聚焦View的id
     */
    public void setFocusLeftId(int left) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftId(left);
    }

    /**
     * 设置左边聚焦View
     */
    public void setFocusLeftView(View left) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftView(left);
    }

    /**
     * 设置右边聚焦View的id
     */
    public void setFocusRightId(int focusRightId) {
        mPalaemonFocusViewSystemDelegate.setFocusRightId(focusRightId);
    }

    /**
     * 设置右边聚焦View
     */
    public void setFocusRightView(View right) {
        mPalaemonFocusViewSystemDelegate.setFocusRightView(right);
    }

    /**
     * 设置上边聚焦View的id
     */
    public void setFocusUpId(int focusUpId) {
        mPalaemonFocusViewSystemDelegate.setFocusUpId(focusUpId);
    }

    /**
     * 设置上边聚焦View
     */
    public void setFocusUpView(View up) {
        mPalaemonFocusViewSystemDelegate.setFocusUpView(up);
    }

    /**
     * 设置下面聚焦View的id
     */
    public void setFocusDownId(int focusDownId) {
        mPalaemonFocusViewSystemDelegate.setFocusDownId(focusDownId);
    }

    /**
     * 设置下边聚焦View
     */
    public void setFocusDownView(View down) {
        mPalaemonFocusViewSystemDelegate.setFocusDownView(down);
    }

    /**
     * 当前View的焦点发生变化
     *
     * @param focusListener
     */
    public void setOnPalaemonFocusListener(PalaemonFocusListener focusListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonFocusListener(focusListener);
    }

    /**
     * 设置按键监听
     *
     * @param keyListener
     */
    public void setOnPalaemonKeyListener(PalaemonKeyListener keyListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonKeyListener(keyListener);
    }

    /**
     * 焦点切换时动画的缩放比例
     *
     * @param ratio 聚焦时候的缩放比例
     */
    public void setOnFocusRatio(float ratio) {
        mPalaemonFocusViewSystemDelegate.setOnFocusRatio(ratio);
    }

    /**
     * Both getters read from the delegate, so FocusStyleGroup callers see whatever the delegate
     * currently holds.
     */
    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }

    @Override
    public CursorConfig getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    /**
     * @param cursorConfig 聚焦背景
     */
    public void setOnFocusBgRes(CursorConfig cursorConfig) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(cursorConfig);
    }
}
