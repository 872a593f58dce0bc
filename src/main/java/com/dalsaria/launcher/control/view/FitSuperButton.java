/*
 * Turns XML attributes into a drawn background for a button. readAttributes copies the styled
 * values into fields once during construction. init then installs either a single GradientDrawable
 * or, with useSelector, a StateListDrawable of four, and applies text gravity. createDrawable
 * builds every drawable through one fixed chain of apply steps that all write the shared drawable
 * field. The color setters only change fields, and refresh reruns init so they take effect.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.palaemon.view.DBButton;
import com.dalsaria.tvlauncher.R;

public class FitSuperButton extends DBButton {

    private static final String TAG = FitSuperButton.class.getSimpleName();
    /**
     * This is the working target of the apply steps during one createDrawable call. Afterwards it
     * holds whichever drawable was built last, which after getSelector is the fallback entry.
     */
    private GradientDrawable drawable;
    private Context mContext;

    /**
     * 控件默认颜色
     */
    private int unsetColor = 0x20000000;
    /**
     * 控件默认颜色
     */
    private int defaultColor = 0x20000000;

    //gravity
    private int gravity;

    //shape
    private int shape;
    /**
     * This fill is used when gradientOrientation is -1 and no state color replaces it, for example
     * when createDrawable is called with 0.
     */
    private int solidColor;
    private int pressedColor;
    private int focusedColor;
    private int selectedColor;
    private int normalColor;
    private int disabledColor;

    //corner radius
    private float cornerRadius;
    private float cornerRadiusTopLeft;
    private float cornerRadiusTopRight;
    private float cornerRadiusBottomLeft;
    private float cornerRadiusBottomRight;

    //size
    private int width;
    private int height;

    //stroke
    private int strokeWidth;
    private float strokeDashWidth;
    private float strokeDashGap;
    private int strokeColor;

    //gradient
    private int gradientType;
    private float gradientCenterX;
    private float gradientCenterY;
    private int gradientRadius;
    private int gradientOrientation;
    private int gradientStartColor;
    private int gradientCenterColor;
    private int gradientEndColor;

    private boolean useLevel;

    private int extraSize;
    private boolean useSelector;

    public FitSuperButton(Context context) {
        this(context, null);
    }

    public FitSuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        readAttributes(attrs);
        init();
    }

    private void readAttributes(AttributeSet attrs) {
        // Values are read by fixed index into R.styleable.FitSuperButton. Every index must match
        // that styleable's attribute order, or fields silently receive another attribute's value.
        // The array is recycled at the end, so no value may be read after that.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.FitSuperButton);

        //gravity
        gravity = typedArray.getInt(15, 0);

        //shape
        shape = typedArray.getInt(21, 0);
        solidColor = typedArray.getColor(24, unsetColor);
        pressedColor = typedArray.getColor(19, defaultColor);
        disabledColor = typedArray.getColor(16, defaultColor);
        normalColor = typedArray.getColor(18, defaultColor);
        focusedColor = typedArray.getColor(17, defaultColor);
        selectedColor = typedArray.getColor(20, defaultColor);
        // The uniform corner radius and the stroke width are read as plain integers and scaled
        // with Gonzalez scaleX. The per-corner radii, dash sizes, size and gradient metrics are
        // read as pixel dimensions and are not scaled.
        int cr = typedArray.getInt(2, 0);
        cornerRadius = Gonzalez.getInstance().scaleX(cr);
        cornerRadiusTopLeft = typedArray.getDimensionPixelSize(3, 0);
        cornerRadiusTopRight = typedArray.getDimensionPixelSize(4, 0);
        cornerRadiusBottomLeft = typedArray.getDimensionPixelSize(0, 0);
        cornerRadiusBottomRight = typedArray.getDimensionPixelSize(1, 0);
        int sw = typedArray.getInt(28, 0);
        strokeWidth = Gonzalez.getInstance().scaleX(sw);
        strokeDashWidth = typedArray.getDimensionPixelSize(27, 0);
        strokeDashGap = typedArray.getDimensionPixelSize(26, 0);
        strokeColor = typedArray.getColor(25, unsetColor);
        width = typedArray.getDimensionPixelSize(23, 0);
        // The default height is 48dp converted by dip2px; at density 2.0 that gives 96 px.
        height = typedArray.getDimensionPixelSize(22, dip2px(mContext, 48));
        // -1 means no gradient. That makes applyGradient fill with solidColor and lets
        // setSelectorColor apply state colors.
        gradientOrientation = typedArray.getInt(11, -1);
        extraSize = typedArray.getDimensionPixelSize(5, 0);
        gradientCenterX = typedArray.getFloat(7, 0);
        gradientCenterY = typedArray.getFloat(8, 0);
        gradientRadius = typedArray.getDimensionPixelSize(10, 0);
        // -1 marks an unset color. applyGradient tests it only for the center color, dropping to a
        // two-stop gradient.
        gradientStartColor = typedArray.getColor(12, -1);
        gradientCenterColor = typedArray.getColor(6, -1);
        gradientEndColor = typedArray.getColor(9, -1);
        gradientType = typedArray.getInt(13, 0);
        useLevel = typedArray.getBoolean(14, false);
        useSelector = typedArray.getBoolean(29, false);

        typedArray.recycle();
    }

    private void init() {
        setClickable(true);
        // setBackground exists only from Jelly Bean on, so older releases use
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackgroundDrawable(useSelector ? getSelector() : createDrawable(0));
        } else {
            this.setBackground(useSelector ? getSelector() : createDrawable(0));
        }

        applyGravity();
    }


    /**
     * A StateListDrawable uses the first entry whose states all match. The priority is therefore
     * pressed-and-enabled, then disabled, then focused-and-enabled, then the fallback. Each entry
     * gets its own freshly built drawable.
     */
    public StateListDrawable getSelector() {
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, createDrawable(android.R.attr.state_pressed));
        result.addState(new int[]{-android.R.attr.state_enabled}, createDrawable(-android.R.attr.state_enabled));
        result.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, createDrawable(android.R.attr.state_focused));
        // An empty state set matches every state, so this entry must stay last or it would hide
        // the others. It is built with state_enabled and so takes normalColor.
        result.addState(new int[]{}, createDrawable(android.R.attr.state_enabled));
        return result;
    }

    /**
     * The steps run in a fixed order. applyGradient puts solidColor on a plain fill first, and
     * setSelectorColor runs last so a state color can replace it. With states 0, as init passes
     * without a selector, no case matches and solidColor stays.
     */
    public GradientDrawable createDrawable(int states) {
        drawable = new GradientDrawable();
        applyShape();
        applyGradient();
        applySize();
        applyStroke();
        applyCornerRadius();
        setSelectorColor(states);
        return drawable;
    }

    /**
     * Values 0 to 4 choose a gravity. Any other value leaves the TextView's current gravity
     * unchanged.
     */
    private void applyGravity() {
        switch (gravity) {
            case 0:
                setGravity(Gravity.CENTER);
                break;
            case 1:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            case 3:
                setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                break;
            case 4:
                setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                break;
        }
    }

    /**
     * State colors apply only in solid mode; a gradient keeps its colors. For example, the
     * disabled entry passes -state_enabled and gets disabledColor. getSelector never passes
     * state_selected, so selectedColor is used only through a direct createDrawable call.
     */
    private void setSelectorColor(int states) {
        //未设置渐变颜色或设置为无渐变颜色时，则使用纯色
        if (gradientOrientation == -1) {
            switch (states) {
                case android.R.attr.state_enabled:
                    drawable.setColor(normalColor);
                    break;
                case -android.R.attr.state_enabled:
                    drawable.setColor(disabledColor);
                    break;
                case android.R.attr.state_pressed:
                    drawable.setColor(pressedColor);
                    break;
                case android.R.attr.state_focused:
                    Log.d(TAG, "setSelectorColor: ");
                    drawable.setColor(focusedColor);
                    break;
                case android.R.attr.state_selected:
                    drawable.setColor(selectedColor);
                    break;
            }
        }
    }

    /**
     * Below Jelly Bean, a set orientation makes this method do nothing, so neither gradient colors
     * nor solidColor are applied.
     */
    private void applyGradient() {
        //设置了非无渐变的时候则同时生效
        if (gradientOrientation != -1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                drawable.setOrientation(toOrientation(gradientOrientation));
                // A center color of -1 gives a two-stop gradient; any other value adds the middle
                // stop.
                if (gradientCenterColor == -1) {
                    drawable.setColors(new int[]{gradientStartColor, gradientEndColor});
                } else {
                    drawable.setColors(new int[]{gradientStartColor, gradientCenterColor, gradientEndColor});
                }
                switch (gradientType) {
                    case 0:
                        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        break;
                    case 1:
                        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                        // The radius is set only for the radial type, which is the only type that
                        // uses it.
                        drawable.setGradientRadius(gradientRadius);
                        break;
                    case 2:
                        drawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                        break;
                }
                drawable.setUseLevel(useLevel);
                // The center is moved only when both coordinates are nonzero, so a center at 0 on
                // either axis keeps the default.
                if (gradientCenterX != 0 && gradientCenterY != 0) {
                    drawable.setGradientCenter(gradientCenterX, gradientCenterY);
                }
            }
        } else {
            drawable.setColor(solidColor);
        }
    }

    /**
     * Each index from 0 to 7 turns the gradient direction by a further 45 degrees, starting at
     * top-to-bottom. Other values return null.
     */
    private GradientDrawable.Orientation toOrientation(int index) {
        switch (index) {
            case 0:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 1:
                return GradientDrawable.Orientation.TR_BL;
            case 2:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 3:
                return GradientDrawable.Orientation.BR_TL;
            case 4:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 5:
                return GradientDrawable.Orientation.BL_TR;
            case 6:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case 7:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return null;
        }
    }


    /**
     * Values 0 to 3 choose the shape. Other values keep GradientDrawable's default rectangle.
     */
    private void applyShape() {
        switch (shape) {
            case 0:
                drawable.setShape(GradientDrawable.RECTANGLE);
                break;
            case 1:
                drawable.setShape(GradientDrawable.OVAL);
                break;
            case 2:
                drawable.setShape(GradientDrawable.LINE);
                break;
            case 3:
                drawable.setShape(GradientDrawable.RING);
                break;
        }
    }

    private void applySize() {
        // GradientDrawable.RECTANGLE is 0, the same value that applyShape maps to a rectangle.
        // This test therefore matches applyCornerRadius's shape == 0.
        if (shape == GradientDrawable.RECTANGLE) {  //只有shape为矩行的时候，size才生效
            drawable.setSize(width, height);
        }
    }

    /**
     * 设置边框
     */
    private void applyStroke() {
        // With the default dash width of 0 the border is drawn solid. With the default stroke
        // width of 0 no visible border is drawn.
        drawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);
    }

    /**
     * 设置圆角
     */
    private void applyCornerRadius() {
        // A nonzero uniform radius overrides all four corners. Otherwise setCornerRadii takes x/y
        // pairs clockwise from top-left, so each corner's value is written twice.
        if (shape == 0) {//只有shape为矩行的时候，corner*才生效
            if (cornerRadius != 0) {
                drawable.setCornerRadius(cornerRadius);
            } else {
                drawable.setCornerRadii(
                        new float[]{cornerRadiusTopLeft, cornerRadiusTopLeft,
                                cornerRadiusTopRight, cornerRadiusTopRight,
                                cornerRadiusBottomRight, cornerRadiusBottomRight,
                                cornerRadiusBottomLeft, cornerRadiusBottomLeft}
                );
            }
        }
    }

    /**
     * These chainable setters only store the color. The background keeps its old colors until
     * refresh rebuilds it.
     */
    public FitSuperButton setFocusedColor(int focusedColor) {
        this.focusedColor = focusedColor;
        return this;
    }

    public FitSuperButton setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
        return this;
    }

    public FitSuperButton setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    /**
     * Text colour while focused; the other states keep the current text colour.
     */
    public FitSuperButton setTextFocusColor(int textFocusColor) {
        setTextColor(new android.content.res.ColorStateList(new int[][]{{android.R.attr.state_focused}, {}},
                new int[]{textFocusColor, getCurrentTextColor()}));
        return this;
    }

    /**
     * refresh builds completely new drawables and reapplies gravity; the old background is
     * replaced, not changed in place.
     */
    public void refresh() {
        init();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel; 48dp at density 1.5 gives 72.5,
     * which becomes 72.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
