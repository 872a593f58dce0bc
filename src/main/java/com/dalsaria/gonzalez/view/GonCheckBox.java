/*
 * A CheckBox that hands all of its Gon size, padding, margin, text-size and max-dimension calls to
 * a GonLayoutDelegate bound to this view. The constructors create the delegate and pass it the XML
 * attributes. After that, each getter and setter forwards its argument or result unchanged, and
 * every layout-params change is followed by the delegate's apply step. The view keeps no Gon state
 * of its own, so the delegate is the single place those values live.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dalsaria.gonzalez.api.GonLayoutHost;
import com.dalsaria.gonzalez.delegate.GonLayoutDelegate;

public class GonCheckBox extends CheckBox implements GonLayoutHost {

    /**
     * Created once per view with this view as its host. It stays null until init runs, which
     * happens after the superclass constructor, so nothing may touch it before then.
     */
    private GonLayoutDelegate delegate;

    /**
     * Code-created path with no XML attributes, so the delegate receives null attrs.
     */
    public GonCheckBox(Context context) {
        this(context, null);
    }

    public GonCheckBox(Context context, AttributeSet attrs) {
        // Passes the platform checkbox style as the default style attribute, so an inflated
        // instance keeps the theme's standard checkbox look.
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public GonCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must come before initAttributes, because the delegate field is still null until
        // init assigns it.
        init();
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        delegate = new GonLayoutDelegate(this);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Runs after super has stored the params, so the delegate sees the params just set rather
        // than the previous ones.
        delegate.applyLayoutParams();
    }

    @Override
    public void setGonSize(int widthInitValue, int heightInitValue) {
        // Width and height are handed over together in one delegate call rather than through
        // separate setGonWidth and setGonHeight calls.
        delegate.setGonSize(widthInitValue, heightInitValue);

    }

    public void setGonPadding(int paddingInitValue) {
        delegate.setGonPadding(paddingInitValue);
    }

    public void setGonMargin(int marginInitValue) {
        delegate.setGonMargin(marginInitValue);

    }

    public int getGonPaddingTop() {
        return delegate.getGonPaddingTop();
    }

    public void setGonPaddingTop(int paddingTopInitValue) {
        delegate.setGonPaddingTop(paddingTopInitValue);
    }

    public int getGonMarginBottom() {
        return delegate.getGonMarginBottom();
    }

    public void setGonMarginBottom(int marginBottomInitValue) {
        delegate.setGonMarginBottom(marginBottomInitValue);
    }

    public int getGonWidth() {
        return delegate.getGonWidth();
    }

    public void setGonWidth(int widthInitValue) {
        delegate.setGonWidth(widthInitValue);
    }

    public int getGonHeight() {
        return delegate.getGonHeight();
    }

    public void setGonHeight(int HeightInitValue) {
        delegate.setGonHeight(HeightInitValue);
    }

    public int getGonPaddingLeft() {
        return delegate.getGonPaddingLeft();
    }

    @Override
    public void setGonPaddingLeft(int PaddingLeftInitValue) {

        delegate.setGonPaddingLeft(PaddingLeftInitValue);
    }

    public int getGonPaddingRight() {
        return delegate.getGonPaddingRight();
    }

    @Override
    public void setGonPaddingRight(int PaddingRightInitValue) {
        delegate.setGonPaddingRight(PaddingRightInitValue);
    }

    public int getGonPaddingBottom() {
        return delegate.getGonPaddingBottom();
    }

    public void setGonPaddingBottom(int PaddingBottomInitValue) {
        delegate.setGonPaddingBottom(PaddingBottomInitValue);
    }

    public int getGonMarginLeft() {
        return delegate.getGonMarginLeft();
    }

    @Override
    public void setGonMarginLeft(int marginLeftInitValue) {
        delegate.setGonMarginLeft(marginLeftInitValue);
    }

    public int getGonMarginTop() {
        return delegate.getGonMarginTop();
    }

    public void setGonMarginTop(int marginTopInitValue) {
        delegate.setGonMarginTop(marginTopInitValue);
    }

    public int getGonMarginRight() {
        return delegate.getGonMarginRight();
    }

    @Override
    public void setGonMarginRight(int marginRightInitValue) {
        delegate.setGonMarginRight(marginRightInitValue);
    }

    public void setGonTextSize(int textSize) {
        delegate.setGonTextSize(textSize);
    }

    /**
     * Max width and height go to the delegate like the other values; this class keeps no copy and
     * does no range check.
     */
    public void setGonMaxWidth(int maxValue) {
        delegate.setGonMaxWidth(maxValue);
    }

    public void setGonMaxHeight(int maxValue) {
        delegate.setGonMaxHeight(maxValue);
    }
}
