/*
 * Makes a ConstraintLayout that keeps its Gon size, padding and margin values in a
 * GonLayoutDelegate bound to this view, and every Gon getter and setter simply forwards to it.
 * Each construction path must create the delegate before asking it to read the XML attributes. New
 * layout params are handed to the delegate only after the superclass has stored them. The instance
 * serves both as the Android container and as the GonLayoutHost the delegate is given.
 */
package com.dalsaria.gonzalez.layout;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.api.GonLayoutHost;
import com.dalsaria.gonzalez.delegate.GonLayoutDelegate;

public class GonConstraintLayout extends ConstraintLayout implements GonLayoutHost {

    /**
     * Built once in init() by the three-argument constructor, which every other constructor
     * reaches, and never replaced in this class; every Gon accessor goes through it, so it must be
     * non-null before any of them runs.
     */
    private GonLayoutDelegate delegate;

    public GonConstraintLayout(Context context) {
        // Passes null attributes, so when the view is built in code the delegate's attribute pass
        // gets no XML values.
        this(context, null);
    }

    public GonConstraintLayout(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute is looked up.
        this(context, attrs, 0);
    }

    public GonConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init() has to run before initAttributes, because the delegate field is still null until
        // then.
        init();
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        delegate = new GonLayoutDelegate(this);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The superclass stores the params first, so the delegate is told of the change only once
        // the new params are in place.
        super.setLayoutParams(params);
        delegate.applyLayoutParams();
    }

    @Override
    public void setGonSize(int targetWidth, int targetHeight) {
        // Marked @Override, so this method is declared by GonLayoutHost, as are the left and right
        // padding and margin setters below; the target width and height reach the delegate
        // unchanged.
        delegate.setGonSize(targetWidth, targetHeight);
    }

    /**
     * A single value is forwarded; how it maps onto the sides is up to the delegate.
     */
    public void setGonPadding(int padding) {
        delegate.setGonPadding(padding);
    }

    public void setGonMargin(int margin) {
        delegate.setGonMargin(margin);
    }

    /**
     * Getters return what the delegate holds; this view keeps no copy of its own.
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

    /**
     * Passes the value through with no check here, so any range handling belongs to the delegate.
     */
    @Override
    public void setGonMarginRight(int gonMarginRight) {
        delegate.setGonMarginRight(gonMarginRight);
    }
}
