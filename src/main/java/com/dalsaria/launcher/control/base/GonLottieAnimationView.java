/*
 * Gives the Lottie library's LottieAnimationView the GonLayoutHost sizing calls by handing each
 * one to a private GonLayoutDelegate built around this view. Construction runs the superclass
 * constructor, then init creates the delegate, then the delegate reads the attributes when they
 * are present. Sizes, paddings and margins are read and written only through the delegate, which
 * is asked to apply them each time setLayoutParams runs.
 */
package com.dalsaria.launcher.control.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsaria.gonzalez.delegate.GonLayoutDelegate;
import com.dalsaria.gonzalez.api.GonLayoutHost;

public class GonLottieAnimationView extends LottieAnimationView implements GonLayoutHost {

    /**
     * Private, so subclasses such as DBLottieAnimationView cannot reach it and must use the public
     * gon accessors.
     */
    private GonLayoutDelegate delegate;

    public GonLottieAnimationView(Context context) {
        // There is no AttributeSet, so only the delegate is created and no attributes are parsed.
        super(context);
        this.init();
    }

    public GonLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
        this.delegate.initAttributes(context, attrs);
    }

    public GonLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
        // Relies on init having run on the line above; the field is null before that.
        this.delegate.initAttributes(context, attrs);
    }

    private void init() {
        this.delegate = new GonLayoutDelegate(this);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Calling super first puts the new params on the view before the delegate applies its
        // values, and this happens again on every later call.
        super.setLayoutParams(params);
        delegate.applyLayoutParams();
    }

    @Override
    public void setGonSize(int gonWidth, int gonHeight) {
        this.delegate.setGonSize(gonWidth, gonHeight);
    }

    /**
     * One int for the whole padding; the per-side setters below go through the same delegate.
     */
    public void setGonPadding(int gonPadding) {
        this.delegate.setGonPadding(gonPadding);
    }

    public int getGonPaddingTop() {
        return this.delegate.getGonPaddingTop();
    }

    public void setGonPaddingTop(int gonPaddingTop) {
        this.delegate.setGonPaddingTop(gonPaddingTop);
    }

    public int getGonMarginBottom() {
        return this.delegate.getGonMarginBottom();
    }

    public void setGonMarginBottom(int gonMarginBottom) {
        this.delegate.setGonMarginBottom(gonMarginBottom);
    }

    public int getGonWidth() {
        return this.delegate.getGonWidth();
    }

    public void setGonWidth(int gonWidth) {
        this.delegate.setGonWidth(gonWidth);
    }

    public int getGonHeight() {
        return this.delegate.getGonHeight();
    }

    public void setGonHeight(int gonHeight) {
        this.delegate.setGonHeight(gonHeight);
    }

    public int getGonPaddingLeft() {
        return this.delegate.getGonPaddingLeft();
    }

    @Override
    public void setGonPaddingLeft(int gonPaddingLeft) {
        this.delegate.setGonPaddingLeft(gonPaddingLeft);
    }

    public int getGonPaddingRight() {
        return this.delegate.getGonPaddingRight();
    }

    @Override
    public void setGonPaddingRight(int gonPaddingRight) {
        this.delegate.setGonPaddingRight(gonPaddingRight);
    }

    public int getGonPaddingBottom() {
        return this.delegate.getGonPaddingBottom();
    }

    public void setGonPaddingBottom(int gonPaddingBottom) {
        this.delegate.setGonPaddingBottom(gonPaddingBottom);
    }

    public int getGonMarginLeft() {
        return this.delegate.getGonMarginLeft();
    }

    @Override
    public void setGonMarginLeft(int gonMarginLeft) {
        this.delegate.setGonMarginLeft(gonMarginLeft);
    }

    public int getGonMarginTop() {
        return this.delegate.getGonMarginTop();
    }

    public void setGonMarginTop(int gonMarginTop) {
        this.delegate.setGonMarginTop(gonMarginTop);
    }

    public int getGonMarginRight() {
        return this.delegate.getGonMarginRight();
    }

    @Override
    public void setGonMarginRight(int gonMarginRight) {
        this.delegate.setGonMarginRight(gonMarginRight);
    }

    /**
     * The margin counterpart of setGonPadding. Like every accessor here it adds no checks, so any
     * range rule belongs to the delegate.
     */
    public void setGonMargin(int gonMargin) {
        this.delegate.setGonMargin(gonMargin);
    }
}
