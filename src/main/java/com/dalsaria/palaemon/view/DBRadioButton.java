/*
 * Equips a GonRadioButton with focus-system behaviour through a per-instance FocusSystem delegate
 * created on the view. The constructors create it right after the superclass is set up and hand it
 * any XML attributes. The public setters and the two FocusStyleGroup getters are straight
 * pass-throughs. Because of this, all focus state sits in the delegate rather than in the radio
 * button.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonRadioButton;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusSystem;
import com.dalsaria.palaemon.listener.FocusStyleGroup;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

/**
 * Description:焦点系统RadioButton
 */
public class DBRadioButton extends GonRadioButton implements FocusStyleGroup {

    /**
     * Set by init() in every constructor; the methods below dereference it directly.
     */
    FocusSystem mPalaemonFocusViewSystemDelegate;

    /**
     * Null attributes go to the superclass and the delegate is built without initAttributes,
     * leaving its defaults in place.
     */
    public DBRadioButton(Context context) {
        super(context, null);
        init();
    }

    public DBRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This call relies on init() having run on the line above; reversing them would
        // dereference a null field.
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    private void init() {
        mPalaemonFocusViewSystemDelegate = new FocusSystem(this);
    }

    /**
     * Left, right, up and down each accept an id or a View; nothing here reconciles the two forms.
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
     * Stores the key listener in the delegate rather than installing it on the radio button
     * directly.
     */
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
     * Returns the delegate's background config for FocusStyleGroup callers.
     */
    @Override
    public CursorConfig getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    public void setOnFocusBgRes(CursorConfig cursorConfig) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(cursorConfig);
    }

}
