/*
 * Scales the design-pixel size, margins, paddings and text settings of one Gon* view through
 * Gonzalez. The values come from the gon_* attributes (initAttributes) or the setGonXxx calls; a
 * value never given leaves the view's own one alone. Paddings and text settings are applied at
 * once; size and margins go into the layout params, now if the view has them, else when the view
 * gets them (its setLayoutParams calls applyLayoutParams).
 */
package com.dalsaria.gonzalez.delegate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.tvlauncher.R;

public class GonLayoutDelegate {
    /**
     * Marks a value that was never given.
     */
    private static final int UNSET = Integer.MIN_VALUE;

    private final View view;

    private int gonWidth = UNSET;
    private int gonHeight = UNSET;
    private int gonPaddingLeft = UNSET;
    private int gonPaddingTop = UNSET;
    private int gonPaddingRight = UNSET;
    private int gonPaddingBottom = UNSET;
    private int gonMarginLeft = UNSET;
    private int gonMarginTop = UNSET;
    private int gonMarginRight = UNSET;
    private int gonMarginBottom = UNSET;

    public GonLayoutDelegate(View view) {
        this.view = view;
    }

    /**
     * 读取xml中的gon_*属性（设计稿像素）并应用
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Gonzalez);
        try {
            gonWidth = a.getInt(R.styleable.Gonzalez_gon_width, UNSET);
            gonHeight = a.getInt(R.styleable.Gonzalez_gon_height, UNSET);
            int padding = a.getInt(R.styleable.Gonzalez_gon_padding, UNSET);
            gonPaddingLeft = a.getInt(R.styleable.Gonzalez_gon_paddingLeft, padding);
            gonPaddingTop = a.getInt(R.styleable.Gonzalez_gon_paddingTop, padding);
            gonPaddingRight = a.getInt(R.styleable.Gonzalez_gon_paddingRight, padding);
            gonPaddingBottom = a.getInt(R.styleable.Gonzalez_gon_paddingBottom, padding);
            int margin = a.getInt(R.styleable.Gonzalez_gon_margin, UNSET);
            gonMarginLeft = a.getInt(R.styleable.Gonzalez_gon_marginLeft, margin);
            gonMarginTop = a.getInt(R.styleable.Gonzalez_gon_marginTop, margin);
            gonMarginRight = a.getInt(R.styleable.Gonzalez_gon_marginRight, margin);
            gonMarginBottom = a.getInt(R.styleable.Gonzalez_gon_marginBottom, margin);
            if (view instanceof TextView) {
                int textSize = a.getInt(R.styleable.Gonzalez_gon_textSize, UNSET);
                if (textSize != UNSET) {
                    setGonTextSize(textSize);
                }
                int maxWidth = a.getInt(R.styleable.Gonzalez_gon_maxWidth, UNSET);
                if (maxWidth != UNSET) {
                    setGonMaxWidth(maxWidth);
                }
                int maxHeight = a.getInt(R.styleable.Gonzalez_gon_maxHeight, UNSET);
                if (maxHeight != UNSET) {
                    setGonMaxHeight(maxHeight);
                }
            }
        } finally {
            a.recycle();
        }
        applyPadding();
        applyLayoutParams();
    }

    /**
     * Writes the scaled size and margins into the view's layout params, in place. Called by the
     * view after each setLayoutParams, so the params the parent gives are scaled too.
     */
    public void applyLayoutParams() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        Gonzalez gonzalez = Gonzalez.getInstance();
        if (gonWidth != UNSET) {
            params.width = gonzalez.scaleX(gonWidth);
        }
        if (gonHeight != UNSET) {
            params.height = gonzalez.scaleY(gonHeight);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            if (gonMarginLeft != UNSET) {
                margins.leftMargin = gonzalez.scaleX(gonMarginLeft);
            }
            if (gonMarginTop != UNSET) {
                margins.topMargin = gonzalez.scaleY(gonMarginTop);
            }
            if (gonMarginRight != UNSET) {
                margins.rightMargin = gonzalez.scaleX(gonMarginRight);
            }
            if (gonMarginBottom != UNSET) {
                margins.bottomMargin = gonzalez.scaleY(gonMarginBottom);
            }
        }
    }

    /**
     * Hands the current params back to the view, whose setLayoutParams scales them and asks for a
     * new layout. Without params the values wait for the first setLayoutParams.
     */
    private void relayout() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            view.setLayoutParams(params);
        }
    }

    private void applyPadding() {
        Gonzalez gonzalez = Gonzalez.getInstance();
        view.setPadding(
                gonPaddingLeft == UNSET ? view.getPaddingLeft() : gonzalez.scaleX(gonPaddingLeft),
                gonPaddingTop == UNSET ? view.getPaddingTop() : gonzalez.scaleY(gonPaddingTop),
                gonPaddingRight == UNSET ? view.getPaddingRight() : gonzalez.scaleX(gonPaddingRight),
                gonPaddingBottom == UNSET ? view.getPaddingBottom() : gonzalez.scaleY(gonPaddingBottom));
    }

    private static int valueOf(int gonValue) {
        return gonValue == UNSET ? 0 : gonValue;
    }

    public void setGonSize(int gonWidth, int gonHeight) {
        this.gonWidth = gonWidth;
        this.gonHeight = gonHeight;
        relayout();
    }

    public int getGonWidth() {
        return valueOf(gonWidth);
    }

    public void setGonWidth(int gonWidth) {
        this.gonWidth = gonWidth;
        relayout();
    }

    public int getGonHeight() {
        return valueOf(gonHeight);
    }

    public void setGonHeight(int gonHeight) {
        this.gonHeight = gonHeight;
        relayout();
    }

    public void setGonPadding(int gonPadding) {
        setGonPadding(gonPadding, gonPadding, gonPadding, gonPadding);
    }

    public void setGonPadding(int gonPaddingLeft, int gonPaddingTop, int gonPaddingRight, int gonPaddingBottom) {
        this.gonPaddingLeft = gonPaddingLeft;
        this.gonPaddingTop = gonPaddingTop;
        this.gonPaddingRight = gonPaddingRight;
        this.gonPaddingBottom = gonPaddingBottom;
        applyPadding();
    }

    public int getGonPaddingLeft() {
        return valueOf(gonPaddingLeft);
    }

    public void setGonPaddingLeft(int gonPaddingLeft) {
        this.gonPaddingLeft = gonPaddingLeft;
        applyPadding();
    }

    public int getGonPaddingTop() {
        return valueOf(gonPaddingTop);
    }

    public void setGonPaddingTop(int gonPaddingTop) {
        this.gonPaddingTop = gonPaddingTop;
        applyPadding();
    }

    public int getGonPaddingRight() {
        return valueOf(gonPaddingRight);
    }

    public void setGonPaddingRight(int gonPaddingRight) {
        this.gonPaddingRight = gonPaddingRight;
        applyPadding();
    }

    public int getGonPaddingBottom() {
        return valueOf(gonPaddingBottom);
    }

    public void setGonPaddingBottom(int gonPaddingBottom) {
        this.gonPaddingBottom = gonPaddingBottom;
        applyPadding();
    }

    public void setGonMargin(int gonMargin) {
        setGonMargin(gonMargin, gonMargin, gonMargin, gonMargin);
    }

    public void setGonMargin(int gonMarginLeft, int gonMarginTop, int gonMarginRight, int gonMarginBottom) {
        this.gonMarginLeft = gonMarginLeft;
        this.gonMarginTop = gonMarginTop;
        this.gonMarginRight = gonMarginRight;
        this.gonMarginBottom = gonMarginBottom;
        relayout();
    }

    public int getGonMarginLeft() {
        return valueOf(gonMarginLeft);
    }

    public void setGonMarginLeft(int gonMarginLeft) {
        this.gonMarginLeft = gonMarginLeft;
        relayout();
    }

    public int getGonMarginTop() {
        return valueOf(gonMarginTop);
    }

    public void setGonMarginTop(int gonMarginTop) {
        this.gonMarginTop = gonMarginTop;
        relayout();
    }

    public int getGonMarginRight() {
        return valueOf(gonMarginRight);
    }

    public void setGonMarginRight(int gonMarginRight) {
        this.gonMarginRight = gonMarginRight;
        relayout();
    }

    public int getGonMarginBottom() {
        return valueOf(gonMarginBottom);
    }

    public void setGonMarginBottom(int gonMarginBottom) {
        this.gonMarginBottom = gonMarginBottom;
        relayout();
    }

    /**
     * Text views only: text size in design pixels.
     */
    public void setGonTextSize(int gonTextSize) {
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, Gonzalez.getInstance().scaleTextSize(gonTextSize));
    }

    /**
     * Text views only: maximum width in design pixels.
     */
    public void setGonMaxWidth(int gonMaxWidth) {
        ((TextView) view).setMaxWidth(Gonzalez.getInstance().scaleX(gonMaxWidth));
    }

    /**
     * Text views only: maximum height in design pixels.
     */
    public void setGonMaxHeight(int gonMaxHeight) {
        ((TextView) view).setMaxHeight(Gonzalez.getInstance().scaleY(gonMaxHeight));
    }

    public void setGonDrawableLeft(Drawable drawable, int gonCompoundDrawablePadding, int gonDrawableWidth, int gonDrawableHeight) {
        setGonDrawable(0, drawable, gonCompoundDrawablePadding, gonDrawableWidth, gonDrawableHeight);
    }

    public void setGonDrawableTop(Drawable drawable, int gonCompoundDrawablePadding, int gonDrawableWidth, int gonDrawableHeight) {
        setGonDrawable(1, drawable, gonCompoundDrawablePadding, gonDrawableWidth, gonDrawableHeight);
    }

    public void setGonDrawableRight(Drawable drawable, int gonCompoundDrawablePadding, int gonDrawableWidth, int gonDrawableHeight) {
        setGonDrawable(2, drawable, gonCompoundDrawablePadding, gonDrawableWidth, gonDrawableHeight);
    }

    public void setGonDrawableBottom(Drawable drawable, int gonCompoundDrawablePadding, int gonDrawableWidth, int gonDrawableHeight) {
        setGonDrawable(3, drawable, gonCompoundDrawablePadding, gonDrawableWidth, gonDrawableHeight);
    }

    /**
     * Puts the drawable, sized in design pixels, on one side (0 left, 1 top, 2 right, 3 bottom) of
     * the text view and keeps the drawables of the other sides.
     */
    private void setGonDrawable(int side, Drawable drawable, int gonCompoundDrawablePadding, int gonDrawableWidth, int gonDrawableHeight) {
        TextView textView = (TextView) view;
        Gonzalez gonzalez = Gonzalez.getInstance();
        if (drawable != null) {
            drawable.setBounds(0, 0, gonzalez.scaleX(gonDrawableWidth), gonzalez.scaleY(gonDrawableHeight));
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        drawables[side] = drawable;
        textView.setCompoundDrawablePadding(gonzalez.scaleX(gonCompoundDrawablePadding));
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
