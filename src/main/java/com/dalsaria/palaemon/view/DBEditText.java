/*
 * Wraps a GonEditText so that its focus navigation and focus styling are handled by a FocusSystem
 * delegate bound to this view. The constructors create the delegate first and, when XML attributes
 * exist, pass them to it. After that, each public method is a single forwarding call. The two
 * FocusStyleGroup getters return the delegate's current values.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonEditText;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusSystem;
import com.dalsaria.palaemon.listener.FocusStyleGroup;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

/**
 * Description:焦点系统EditText
 */
public class DBEditText extends GonEditText implements FocusStyleGroup {

    /**
     * Holds the only focus state this view has; every setter and getter below goes through it.
     */
    FocusSystem mPalaemonFocusViewSystemDelegate;

    /**
     * No attributes exist here, so initAttributes is not called; the delegate starts from its own
     * defaults.
     */
    public DBEditText(Context context) {
        super(context, null);
        init();
    }

    public DBEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before initAttributes on purpose: the field is null until this line, and the next
        // line dereferences it.
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    private void init() {
        mPalaemonFocusViewSystemDelegate = new FocusSystem(this);
    }

    /**
     * The id and View variants for each direction are independent entry points; this class does
     * not decide which one wins when both are set.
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

    /**
     * Key handling is handed to the delegate, not installed on the EditText directly.
     */
    public void setOnPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonKeyListener(palaemonKeyListener);
    }

    public void setOnFocusRatio(float onFocusRatio) {
        mPalaemonFocusViewSystemDelegate.setOnFocusRatio(onFocusRatio);
    }

    /**
     * Reports the delegate's value, so it reflects the latest setOnFocusRatio call or whatever the
     * delegate set up itself.
     */
    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }

    @Override
    public CursorConfig getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    public void setOnFocusBgRes(CursorConfig cursorConfig) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(cursorConfig);
    }

}
