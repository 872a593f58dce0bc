/*
 * Adds focus-system support to a GonImageButton by delegating to a FocusSystem instance created on
 * this view. The constructors build the delegate right after the superclass is set up, then pass
 * any XML attributes to it. The neighbour, listener, ratio and background methods forward
 * one-to-one. The FocusStyleGroup getters read back from the same object, so reads and writes stay
 * consistent.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonImageButton;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusSystem;
import com.dalsaria.palaemon.listener.FocusStyleGroup;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

/**
 * Description:焦点系统ImageButton
 */
public class DBImageButton extends GonImageButton implements FocusStyleGroup {

    /**
     * One delegate per view, created in init(); nothing in this class swaps it out after
     * construction.
     */
    FocusSystem mPalaemonFocusViewSystemDelegate;

    /**
     * Programmatic construction: null attributes go up, and the delegate is created without any
     * attribute data.
     */
    public DBImageButton(Context context) {
        super(context, null);
        init();
    }

    public DBImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delegate must exist before this call, which is why init() sits on the line above.
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    private void init() {
        mPalaemonFocusViewSystemDelegate = new FocusSystem(this);
    }

    public void setFocusLeftId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftId(id);
    }

    /**
     * Passing a View instead of an id lets a neighbour be named before it has an id; the delegate
     * stores whichever form is given.
     */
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

    /**
     * The ratio is kept only in the delegate; getOnFocusRatio below returns it from there.
     */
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
     * Matches the FocusStyleGroup getter above; both sides go to the same delegate.
     */
    public void setOnFocusBgRes(CursorConfig cursorConfig) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(cursorConfig);
    }
}
