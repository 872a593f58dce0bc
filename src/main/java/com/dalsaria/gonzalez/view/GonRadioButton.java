/*
 * Wraps a platform RadioButton so that every Gon sizing call, and every change of layout params,
 * is forwarded to one GonLayoutDelegate created for this view. Construction runs the superclass
 * constructor, then init builds the delegate, then the delegate reads the XML attributes. Later,
 * setLayoutParams lets the delegate apply its values to the new params. The getters and setters
 * keep no state of their own and only pass values through.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dalsaria.gonzalez.api.GonLayoutHost;
import com.dalsaria.gonzalez.delegate.GonLayoutDelegate;

/**
 * RadioButton whose size, padding, margins and text size are scaled through a Gon delegate.
 */
public class GonRadioButton extends RadioButton implements GonLayoutHost {

    /**
     * Assigned once in init, right after the superclass constructor returns; every method below
     * dereferences it, so it is still null while the superclass constructor runs.
     */
    private GonLayoutDelegate delegate;

    public GonRadioButton(Context context) {
        this(context, null);
    }

    public GonRadioButton(Context context, AttributeSet attrs) {
        // Passes the platform radioButtonStyle attribute rather than 0, so the theme's default
        // radio button style is still looked up and applied.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public GonRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init must come before initAttributes because init is what creates the delegate; in the
        // other order the next line would throw a NullPointerException.
        init();
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        delegate = new GonLayoutDelegate(this);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The superclass call runs first, so the params are already set on this view when the
        // delegate is asked to apply its values.
        super.setLayoutParams(params);
        delegate.applyLayoutParams();
    }

    @Override
    public void setGonSize(int gonWidth, int gonHeight) {
        // The @Override marks this as declared by a supertype rather than added by this class; the
        // same holds for the annotated side setters further down.
        delegate.setGonSize(gonWidth, gonHeight);
    }

    public void setGonPadding(int gonPadding) {
        // Expands the one value to all four sides through the four-argument delegate call; for
        // example, 10 is passed as left 10, top 10, right 10, bottom 10.
        delegate.setGonPadding(gonPadding, gonPadding, gonPadding, gonPadding);
    }

    public void setGonMargin(int gonMargin) {
        delegate.setGonMargin(gonMargin);
    }

    /**
     * 设置控件内字体大小
     */
    public void setGonTextSize(int gonTextSize) {
        delegate.setGonTextSize(gonTextSize);
    }

    /**
     * 设置控件最大宽度
     */
    public void setGonMaxWidth(int gonMaxWidth) {
        delegate.setGonMaxWidth(gonMaxWidth);
    }

    /**
     * 设置控件最大高度
     */
    public void setGonMaxHeight(int gonMaxHeight) {
        delegate.setGonMaxHeight(gonMaxHeight);
    }

    /**
     * The getters return whatever the delegate holds, because this class caches no values of its
     * own.
     */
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
}
