/*
 * Gives a GonGridLayout focus behaviour by owning a FocusSystem built around this view. Each focus
 * setter and both overridden getters forward to it. Construction runs the GonGridLayout
 * constructor first, then creates the delegate, then lets the delegate read the AttributeSet when
 * one is given. Sizing comes from GonGridLayout's GonLayoutDelegate, while focus comes from the
 * FocusSystem held here.
 */
package com.dalsaria.launcher.control.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusSystem;
import com.dalsaria.palaemon.listener.FocusStyleGroup;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

public class DBGridLayout extends GonGridLayout implements FocusStyleGroup {
    /**
     * One instance per view, made in init. It has no access modifier, so same-package code can
     * read it directly.
     */
    FocusSystem mPalaemonFocusViewSystemDelegate;

    public DBGridLayout(Context context) {
        // The single-argument form hands null attributes to GonGridLayout and never calls
        // initAttributes.
        super(context, null);
        init();
    }

    public DBGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // init has to run first, since it assigns the field this line dereferences.
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void setFocusLeftView(View focusLeftView) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftView(focusLeftView);
    }

    public void setFocusRightId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusRightId(id);
    }

    public void setFocusRightView(View focusRightView) {
        mPalaemonFocusViewSystemDelegate.setFocusRightView(focusRightView);
    }

    public void setFocusUpId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusUpId(id);
    }

    public void setFocusUpView(View focusUpView) {
        mPalaemonFocusViewSystemDelegate.setFocusUpView(focusUpView);
    }

    public void setFocusDownId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusDownId(id);
    }

    public void setFocusDownView(View focusDownView) {
        mPalaemonFocusViewSystemDelegate.setFocusDownView(focusDownView);
    }

    /**
     * The view keeps no copy of the listener; it is only passed on to the delegate.
     */
    public void setOnPalaemonFocusListener(PalaemonFocusListener onPalaemonFocusListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonFocusListener(onPalaemonFocusListener);
    }

    public void setOnPalaemonKeyListener(PalaemonKeyListener onPalaemonKeyListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonKeyListener(onPalaemonKeyListener);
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

    public void setOnFocusBgRes(CursorConfig onFocusBgRes) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(onFocusBgRes);
    }

}
