/*
 * Lets a GonImageView take part in the focus system through a FocusSystem delegate built on this
 * view. Construction creates the delegate and, when attributes are present, passes them on. Every
 * later call for neighbours, listeners, focus ratio or focus background is forwarded unchanged.
 * The FocusStyleGroup getters read from the delegate, so this view adds no logic or state of its
 * own.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusSystem;
import com.dalsaria.palaemon.listener.FocusStyleGroup;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

/**
 * Description:焦点系统ImageView
 */
public class DBImageView extends GonImageView implements FocusStyleGroup {

    /**
     * Non-final, package-private reference set by init(); all methods below assume it is non-null.
     */
    FocusSystem mPalaemonFocusViewSystemDelegate;


    /**
     * Starts with null attributes, so the delegate gets no initAttributes call and uses its
     * defaults.
     */
    public DBImageView(Context context) {
        super(context, null);
        init();
    }

    public DBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    /**
     * defStyleAttr stays with the superclass; only context and attrs reach the delegate, after
     * init() has created it.
     */
    public DBImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void setFocusLeftView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftView(view);
    }

    public void setFocusRightId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusRightId(id);
    }

    public void setFocusRightView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusRightView(view);
    }

    /**
     * Same id-or-View choice as the other directions; both are forwarded without checks in this
     * class.
     */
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
     * The focus listener lives in the delegate, so it is the delegate that decides when it fires.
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
     * Implements FocusStyleGroup by returning the delegate's current background config, including
     * a value set through setOnFocusBgRes.
     */
    @Override
    public CursorConfig getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    public void setOnFocusBgRes(CursorConfig cursorConfig) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(cursorConfig);
    }
}
