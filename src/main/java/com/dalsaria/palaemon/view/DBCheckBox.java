/*
 * Gives a GonCheckBox focus-system behaviour by creating a FocusSystem delegate on this view
 * during construction. Every focus-neighbour, listener, focus-ratio and focus-background call is
 * then forwarded to that delegate. The checkbox keeps no focus state itself, so the
 * FocusStyleGroup getters simply read back whatever the delegate holds.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonCheckBox;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusSystem;
import com.dalsaria.palaemon.listener.FocusStyleGroup;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

/**
 * Description:焦点系统CheckBox
 */
public class DBCheckBox extends GonCheckBox implements FocusStyleGroup {

    /**
     * Package-private and non-final; set once per instance by init() and then shared by every
     * method below.
     */
    FocusSystem mPalaemonFocusViewSystemDelegate;

    /**
     * Builds the delegate but gives it no attributes, since there are none; settings come only
     * from the delegate's defaults and later setter calls.
     */
    public DBCheckBox(Context context) {
        super(context, null);
        init();
    }

    public DBCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    /**
     * defStyleAttr is used only by the superclass; the delegate later sees just context and attrs.
     */
    public DBCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The order super, init, initAttributes is required: initAttributes is called on the
        // delegate, which is null until init() creates it, so swapping the lines would throw a
        // NullPointerException.
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    private void init() {
        mPalaemonFocusViewSystemDelegate = new FocusSystem(this);
    }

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

    /**
     * The listener is stored by the delegate; the checkbox itself never calls it.
     */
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

    /**
     * Required by FocusStyleGroup; the value comes straight from the delegate, including anything
     * stored through setOnFocusBgRes.
     */
    @Override
    public CursorConfig getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    public void setOnFocusBgRes(CursorConfig cursorConfig) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(cursorConfig);
    }

}
