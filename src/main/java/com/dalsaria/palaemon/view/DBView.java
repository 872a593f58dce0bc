/*
 * A plain view with the same focus behaviour as the text view variant: a FocusSystem delegate is
 * created right after the parent constructor and, when attributes are given, reads them
 * afterwards. Every navigation, neighbour, listener, ratio and cursor call is forwarded to that
 * delegate and returns its result unchanged, and the two getters expose its values through
 * FocusStyleGroup.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusSystem;
import com.dalsaria.palaemon.listener.FocusStyleGroup;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

/**
 * @Description: View
 */

public class DBView extends GonView implements FocusStyleGroup {
    /**
     * Set by init() in every constructor before any attribute is read.
     */
    FocusSystem mPalaemonFocusViewSystemDelegate;

    public DBView(Context context) {
        // Passes null attributes, so the delegate is never asked to read XML here.
        super(context, null);
        init();
    }

    public DBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The delegate must exist before initAttributes runs; swapping these two lines would call
        // it on a null field.
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    /**
     * 初始化焦点委托
     */
    private void init() {
        mPalaemonFocusViewSystemDelegate = new FocusSystem(this);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Entry point for focus through the delegate; requestFocus above keeps the plain platform
     * behaviour.
     */
    public void requestPalaemonFocus() {
        mPalaemonFocusViewSystemDelegate.requestPalaemonFocus();
    }

    /**
     * The four direction calls return whatever the delegate reports for that move.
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
    @Deprecated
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

    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }

    /**
     * Reads the cursor config held by the delegate.
     */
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
