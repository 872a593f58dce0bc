/*
 * Gives a RadioGroup the same Gon sizing API by forwarding each call to a GonLayoutDelegate owned
 * by this view. The delegate is built right after the superclass constructor and reads the XML
 * attributes at once. setLayoutParams then asks it to apply its values whenever new params are
 * set. This class keeps no sizing state of its own.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dalsaria.gonzalez.api.GonLayoutHost;
import com.dalsaria.gonzalez.delegate.GonLayoutDelegate;

public class GonRadioGroup extends RadioGroup implements GonLayoutHost {

    /**
     * Set only in init, so it stays null while the RadioGroup superclass constructor runs.
     */
    private GonLayoutDelegate delegate;

    public GonRadioGroup(Context context) {
        // Both constructors end in the two-argument one, so the delegate is created and given its
        // attributes in a single place.
        this(context, null);
    }

    public GonRadioGroup(Context context, AttributeSet attrs) {
        // Only the two-argument superclass constructor is used, so no default style attribute is
        // passed.
        super(context, attrs);
        init();
        // This call has to follow init, which is what assigns the delegate.
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        delegate = new GonLayoutDelegate(this);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {


        super.setLayoutParams(params);
        // Runs after the superclass call so that the new params are already in place when the
        // delegate applies its values.
        delegate.applyLayoutParams();
    }

    public int getGonPaddingTop() {
        return delegate.getGonPaddingTop();
    }

    public void setGonPaddingTop(int gonPaddingTop) {
        delegate.setGonPaddingTop(gonPaddingTop);
    }

    public int getGonMarginBottom() {
        return delegate.getGonMarginBottom();
    }

    public void setGonMarginBottom(int gonMarginBottom) {
        delegate.setGonMarginBottom(gonMarginBottom);
    }

    public int getGonWidth() {
        return delegate.getGonWidth();
    }

    public void setGonWidth(int gonWidth) {
        delegate.setGonWidth(gonWidth);
    }

    public int getGonHeight() {
        return delegate.getGonHeight();
    }

    public void setGonHeight(int gonHeight) {
        delegate.setGonHeight(gonHeight);
    }

    public int getGonPaddingLeft() {
        return delegate.getGonPaddingLeft();
    }

    @Override
    public void setGonPaddingLeft(int gonPaddingLeft) {
        delegate.setGonPaddingLeft(gonPaddingLeft);
    }

    public int getGonPaddingRight() {
        return delegate.getGonPaddingRight();
    }

    @Override
    public void setGonPaddingRight(int gonPaddingRight) {
        delegate.setGonPaddingRight(gonPaddingRight);
    }

    public int getGonPaddingBottom() {
        return delegate.getGonPaddingBottom();
    }

    public void setGonPaddingBottom(int gonPaddingBottom) {
        delegate.setGonPaddingBottom(gonPaddingBottom);
    }

    public int getGonMarginLeft() {
        return delegate.getGonMarginLeft();
    }

    @Override
    public void setGonMarginLeft(int gonMarginLeft) {
        delegate.setGonMarginLeft(gonMarginLeft);
    }

    public int getGonMarginTop() {
        return delegate.getGonMarginTop();
    }

    public void setGonMarginTop(int gonMarginTop) {
        delegate.setGonMarginTop(gonMarginTop);
    }

    public int getGonMarginRight() {
        return delegate.getGonMarginRight();
    }

    @Override
    public void setGonMarginRight(int gonMarginRight) {
        delegate.setGonMarginRight(gonMarginRight);
    }

    @Override
    public void setGonSize(int gonWidth, int gonHeight) {
        delegate.setGonSize(gonWidth, gonHeight);
    }

    public void setGonPadding(int gonPadding) {
        // Uses the delegate's one-argument overload directly, whereas GonRadioButton passes the
        // same value four times to the four-argument form.
        delegate.setGonPadding(gonPadding);
    }

    public void setGonMargin(int gonMargin) {
        delegate.setGonMargin(gonMargin);
    }

}
