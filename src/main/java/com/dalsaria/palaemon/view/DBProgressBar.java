/*
 * Connects a GonProgressBar to the focus system by creating a FocusSystem delegate bound to this
 * view in every constructor. Attribute-based constructors then pass the AttributeSet to it. From
 * then on, navigation targets, focus and key listeners, focus ratio and focus background are all
 * stored and read through the delegate. The class itself only forwards calls.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonProgressBar;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusSystem;
import com.dalsaria.palaemon.listener.FocusStyleGroup;
import com.dalsaria.palaemon.listener.PalaemonFocusListener;
import com.dalsaria.palaemon.listener.PalaemonKeyListener;

/**
 * Description:焦点系统ProgressBar
 */
public class DBProgressBar extends GonProgressBar implements FocusStyleGroup {

    /**
     * The sole holder of focus settings for this bar; created in init() and reached by every
     * forwarding method.
     */
    FocusSystem mPalaemonFocusViewSystemDelegate;

    /**
     * No attributes means no initAttributes call; focus settings can only come from the setters
     * afterwards.
     */
    public DBProgressBar(Context context) {
        super(context, null);
        init();
    }

    public DBProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters here: initAttributes needs the delegate, and the delegate does not exist
        // before this line.
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void setFocusUpId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusUpId(id);
    }

    public void setFocusUpView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusUpView(view);
    }

    /**
     * Each direction has an id setter and a View setter; both are thin forwards with no validation
     * in this class.
     */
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

    /**
     * FocusStyleGroup getter; the ratio is read live from the delegate and never cached in this
     * class.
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
     * Counterpart of getOnFocusBgRes; both go to the same delegate, so a value set here is what
     * the getter reports.
     */
    public void setOnFocusBgRes(CursorConfig cursorConfig) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(cursorConfig);
    }

}
