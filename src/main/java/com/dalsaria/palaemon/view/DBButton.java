/*
 * Makes a GonButton part of the focus system by pairing each instance with its own FocusSystem
 * delegate, which is built on the view itself. The focus-neighbour setters, both listener setters
 * and the focus ratio and background accessors all forward to that delegate unchanged. The button
 * therefore holds no focus state of its own, and the delegate must exist before any of these calls
 * arrive.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonButton;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusSystem;
import com.dalsaria.palaemon.listener.FocusStyleGroup;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

/**
 * Description:焦点系统Button
 */
public class DBButton extends GonButton implements FocusStyleGroup {

    /**
     * Assigned in init() by every constructor and never replaced in this class; the forwarding
     * methods use it without a null check.
     */
    FocusSystem mPalaemonFocusViewSystemDelegate;

    /**
     * Hands null attributes to the superclass and skips initAttributes, so a button built in code
     * keeps the delegate's defaults.
     */
    public DBButton(Context context) {
        super(context, null);
        init();
    }

    public DBButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before initAttributes on the next line, because the delegate field stays null
        // until init() runs.
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    private void init() {
        mPalaemonFocusViewSystemDelegate = new FocusSystem(this);
    }

    /**
     * Neighbours can be named by resource id or by View; each form goes through to the delegate
     * untouched.
     */
    public void setFocusLeftId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftId(id);
    }

    public void setFocusLeftView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftView(view);
    }

    public void setFocusRightId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusRightId(id);
    }

    public void setFocusRightView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusRightView(view);
    }

    public void setFocusUpId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusUpId(id);
    }

    public void setFocusUpView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusUpView(view);
    }

    public void setFocusDownId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusDownId(id);
    }

    public void setFocusDownView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusDownView(view);
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener palaemonFocusListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonFocusListener(palaemonFocusListener);
    }

    public void setOnPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonKeyListener(palaemonKeyListener);
    }

    public void setOnFocusRatio(float onFocusRatio) {
        mPalaemonFocusViewSystemDelegate.setOnFocusRatio(onFocusRatio);
    }

    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }

    @Override
    public CursorConfig getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    /**
     * Pairs with getOnFocusBgRes above, which reads back from the same delegate this writes to.
     */
    public void setOnFocusBgRes(CursorConfig cursorConfig) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(cursorConfig);
    }

}
