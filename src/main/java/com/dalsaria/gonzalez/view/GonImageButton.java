/*
 * An ImageButton that routes its Gon width, height, padding and margin accessors to a
 * GonLayoutDelegate tied to this view. The constructor builds the delegate and gives it the XML
 * attributes. Each accessor forwards its argument or result unchanged, and a layout-params change
 * is followed by the delegate's apply step.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dalsaria.gonzalez.api.GonLayoutHost;
import com.dalsaria.gonzalez.delegate.GonLayoutDelegate;

public class GonImageButton extends ImageButton implements GonLayoutHost {
    /**
     * One delegate per button, constructed with this view; it owns the Gon values, and this class
     * holds no copy.
     */
    private GonLayoutDelegate delegate;

    public GonImageButton(Context context) {
        this(context, null);
    }

    public GonImageButton(Context context, AttributeSet attrs) {
        // Defaults to the platform image-button style attribute so inflated buttons keep the
        // theme's standard image-button styling.
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public GonImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init has to run before initAttributes because the field is null until then. A null attrs
        // from the one-argument constructor reaches the delegate as is.
        init();
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        delegate = new GonLayoutDelegate(this);
    }

    public int getGonPaddingTop() {
        return delegate.getGonPaddingTop();
    }

    public void setGonPaddingTop(int paddingTop) {
        delegate.setGonPaddingTop(paddingTop);
    }

    public int getGonMarginBottom() {
        return delegate.getGonMarginBottom();
    }

    public void setGonMarginBottom(int marginBottom) {
        delegate.setGonMarginBottom(marginBottom);
    }

    public int getGonWidth() {
        return delegate.getGonWidth();
    }

    public void setGonWidth(int width) {
        delegate.setGonWidth(width);
    }

    public int getGonHeight() {
        return delegate.getGonHeight();
    }

    public void setGonHeight(int height) {
        delegate.setGonHeight(height);
    }

    public int getGonPaddingLeft() {
        return delegate.getGonPaddingLeft();
    }

    @Override
    public void setGonPaddingLeft(int paddingLeft) {
        delegate.setGonPaddingLeft(paddingLeft);
    }

    public int getGonPaddingRight() {
        return delegate.getGonPaddingRight();
    }

    @Override
    public void setGonPaddingRight(int paddingRight) {
        delegate.setGonPaddingRight(paddingRight);
    }

    public int getGonPaddingBottom() {
        return delegate.getGonPaddingBottom();
    }

    public void setGonPaddingBottom(int paddingBottom) {
        delegate.setGonPaddingBottom(paddingBottom);
    }

    public int getGonMarginLeft() {
        return delegate.getGonMarginLeft();
    }

    @Override
    public void setGonMarginLeft(int marginLeft) {
        delegate.setGonMarginLeft(marginLeft);
    }

    public int getGonMarginTop() {
        return delegate.getGonMarginTop();
    }

    public void setGonMarginTop(int marginTop) {
        delegate.setGonMarginTop(marginTop);
    }

    public int getGonMarginRight() {
        return delegate.getGonMarginRight();
    }

    @Override
    public void setGonMarginRight(int marginRight) {
        delegate.setGonMarginRight(marginRight);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Called after the superclass stores the params, so the delegate's apply step sees the
        // params just set.
        delegate.applyLayoutParams();
    }

    @Override
    public void setGonSize(int widthInitValue, int heightInitValue) {
        // Both dimensions go to the delegate in a single call.
        delegate.setGonSize(widthInitValue, heightInitValue);
    }

    public void setGonPadding(int paddingInitValue) {
        delegate.setGonPadding(paddingInitValue);
    }

    public void setGonMargin(int marginInitValue) {
        // Forwards one margin value unchanged; this class does no range checking on any Gon value.
        delegate.setGonMargin(marginInitValue);
    }
}
