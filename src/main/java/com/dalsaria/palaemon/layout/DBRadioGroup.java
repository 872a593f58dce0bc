/*
 * Radio group whose focus settings all live in one FocusSystem created in init: direction targets
 * by id or view, focus and key listeners, focus ratio and background. The group keeps no focus
 * state of its own and reports the delegate's ratio and background through FocusStyleGroup.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonRadioGroup;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusSystem;
import com.dalsaria.palaemon.listener.FocusStyleGroup;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

/**
 * Title: DBRadioGroup
 */
public class DBRadioGroup extends GonRadioGroup implements FocusStyleGroup {


    /**
     * Package-private, so other classes in this package can reach the delegate directly.
     */
    FocusSystem mPalaemonFocusViewSystemDelegate;

    public DBRadioGroup(Context context) {
        // Passes null attributes and skips initAttributes, so a group built from code has only the
        // delegate's defaults.
        super(context, null);
        init();
    }

    public DBRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // The delegate must exist before it reads the XML attributes, hence init first.
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    private void init() {
        mPalaemonFocusViewSystemDelegate = new FocusSystem(this);
    }

    /**
     * Each direction target setter stores its id or view in the delegate; nothing is kept on the
     * group.
     */
    public void setFocusLeftId(int focusLeftId) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftId(focusLeftId);
    }

    public void setFocusLeftView(View focusLeftView) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftView(focusLeftView);
    }

    public void setFocusRightId(int focusRightId) {
        mPalaemonFocusViewSystemDelegate.setFocusRightId(focusRightId);
    }

    public void setFocusRightView(View focusRightView) {
        mPalaemonFocusViewSystemDelegate.setFocusRightView(focusRightView);
    }

    public void setFocusUpId(int focusUpId) {
        mPalaemonFocusViewSystemDelegate.setFocusUpId(focusUpId);
    }

    public void setFocusUpView(View focusUpView) {
        mPalaemonFocusViewSystemDelegate.setFocusUpView(focusUpView);
    }

    public void setFocusDownId(int focusDownId) {
        mPalaemonFocusViewSystemDelegate.setFocusDownId(focusDownId);
    }

    public void setFocusDownView(View focusDownView) {
        mPalaemonFocusViewSystemDelegate.setFocusDownView(focusDownView);
    }

    /**
     * Focus and key listeners are registered with the delegate, which holds them.
     */
    public void setOnPalaemonFocusListener(PalaemonFocusListener palaemonFocusListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonFocusListener(palaemonFocusListener);
    }

    public void setOnPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonKeyListener(palaemonKeyListener);
    }

    public void setOnFocusRatio(float onFocusRatio){
        mPalaemonFocusViewSystemDelegate.setOnFocusRatio(onFocusRatio);
    }

    /**
     * The getters report the delegate's current ratio and background.
     */
    @Override
    public float getOnFocusRatio(){
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }

    @Override
    public CursorConfig getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    public void setOnFocusBgRes(CursorConfig onFocusBgRes) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(onFocusBgRes);
    }
}
