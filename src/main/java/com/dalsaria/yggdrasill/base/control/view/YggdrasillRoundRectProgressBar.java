/*
 * Draws a progress bar as a rounded rectangle, with optional text centred on it. Its colours,
 * radius, text and progress come from XML attributes or setters. onDraw chooses among three fills:
 * empty when progress and max are both 0, full when progress is at least a nonzero max, and
 * partial otherwise. Each fill is drawn only if its colour flags are set. The partial fill draws
 * an inset background, then the front colour clipped to the progress fraction. A corner radius of
 * -1 gives half-height corners; any other radius is scaled by ScreenScaler.
 */
package com.dalsaria.yggdrasill.base.control.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.palaemon.scale.ScreenScaler;
import com.dalsaria.palaemon.view.DBView;
import com.dalsaria.yggdrasill.base.R;

/**
 * yggdrasill 圆角进度条
 */
public class YggdrasillRoundRectProgressBar extends DBView {
    /**
     * Sentinel -1: for cornerR it selects half-height corners. Read as an ARGB colour int it is
     * opaque white.
     */
    private final int defaultValue      = -1;
    /**
     * Starting at -1 with max 0 matches none of the three fill branches, so only text is drawn
     * until setProgress is called.
     */
    private       float currentProgress = defaultValue;//当前进度
    private float maxProgress = 0;//最大进度

    private int fullColor   = defaultValue;//满的颜色
    private int emptyColor  = defaultValue;//空的颜色
    private int frontColor;//当前进度的颜色
    private int backColor;//背景的颜色
    private boolean fullColorSet  = false;
    private boolean emptyColorSet = false;
    /**
     * These flags start true in the code-only constructor, so a partial fill draws with frontColor
     * and backColor still 0 (transparent) until their setters run.
     */
    private boolean frontColorSet = true;
    private boolean backColorSet  = true;
    /**
     * A value of 0 is transparent in the code-only constructor, while the XML constructor falls
     * back to -1, opaque white.
     */
    private int textColor = 0;

    private int cornerR = defaultValue;//圆角的半径
    /**
     * Unscaled size; onDraw passes it through ScreenScaler.scaleY on every draw.
     */
    private int textSize = 17;

    /**
     * The XML constructor may replace this with null when the attribute is absent;
     * TextUtils.isEmpty in onDraw handles both null and empty text.
     */
    private String text = "";

    private Paint mPaint;
    private RectF mRectF;

    public YggdrasillRoundRectProgressBar(Context context) {
        super(context);
        init();
    }

    public YggdrasillRoundRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array =
                context.obtainStyledAttributes(attrs, R.styleable.yggdrasill_RoundRectProgressBar);
        text = array.getString(R.styleable.yggdrasill_RoundRectProgressBar_rpb_text);
        textSize = array.getInt(R.styleable.yggdrasill_RoundRectProgressBar_rpb_text_size, 17);
        // Colour attributes are read as raw ARGB ints, with -1 (opaque white) when an attribute is
        // missing.
        textColor =
                array.getInt(R.styleable.yggdrasill_RoundRectProgressBar_rpb_text_color, -1);
        fullColor =
                array.getInt(R.styleable.yggdrasill_RoundRectProgressBar_rpb_full_color, -1);
        frontColor = array.getInt(R.styleable.yggdrasill_RoundRectProgressBar_rpb_front_color,
                -1);
        backColor = array.getInt(R.styleable.yggdrasill_RoundRectProgressBar_rpb_back_color, -1);
        emptyColor = array.getInt(R.styleable.yggdrasill_RoundRectProgressBar_rpb_empty_color,
                -1);

        cornerR = array.getInt(R.styleable.yggdrasill_RoundRectProgressBar_rpb_corner_radius, -1);
        currentProgress = array.getFloat(R.styleable.yggdrasill_RoundRectProgressBar_rpb_current_progress, -1);
        maxProgress = array.getFloat(R.styleable.yggdrasill_RoundRectProgressBar_rpb_max_progress, 0);
        // These flags record whether each attribute was present, so onDraw can tell an unset
        // colour from one whose value happens to be -1.
        fullColorSet = array.hasValue(R.styleable.yggdrasill_RoundRectProgressBar_rpb_full_color);
        frontColorSet = array.hasValue(R.styleable.yggdrasill_RoundRectProgressBar_rpb_front_color);
        backColorSet = array.hasValue(R.styleable.yggdrasill_RoundRectProgressBar_rpb_back_color);
        emptyColorSet = array.hasValue(R.styleable.yggdrasill_RoundRectProgressBar_rpb_empty_color);
        // The TypedArray must not be read after it is recycled, so every attribute is fetched
        // above.
        array.recycle();

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mRectF = new RectF();
        // Sets up ScreenScaler from this context; onDraw relies on scaleUniform and scaleY.
        ScreenScaler.init(getContext());
    }


    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //当当前进度和最大值都等于0的时候，就按照空来绘画颜色
        if (currentProgress == 0 && maxProgress == 0 && emptyColorSet) {
            // The empty state needs both values to be exactly 0; with 0 of 100 the partial branch
            // runs instead and shows only the background.
            mPaint.setColor(emptyColor);
            mRectF.left = 0;
            mRectF.top = 0;
            mRectF.right = getWidth();
            mRectF.bottom = getHeight();
            // A radius of -1 gives half-height corners, a pill shape: a 40 px tall bar gets 20 px
            // radii, and integer division makes an odd 41 px height also give 20.
            if (cornerR == defaultValue) {
                canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
            } else {
                canvas.drawRoundRect(mRectF, ScreenScaler.scaleUniform(cornerR), ScreenScaler.scaleUniform(cornerR),
                        mPaint);
            }
        }

        //当当前进度大于等于最大值的时候，就按照满来绘画颜色
        if (currentProgress >= maxProgress && maxProgress != 0 && fullColorSet) {
            // The full state is drawn for 100 of 100 or 120 of 100, but not for 0 of 0, because
            // max must be nonzero.
            mPaint.setColor(fullColor);
            mRectF.left = 0;
            mRectF.top = 0;
            mRectF.right = getWidth();
            mRectF.bottom = getHeight();
            if (cornerR == defaultValue) {
                canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
            } else {
                canvas.drawRoundRect(mRectF, ScreenScaler.scaleUniform(cornerR), ScreenScaler.scaleUniform(cornerR),
                        mPaint);
            }
        }

        //其他时候画当前进度
        if (currentProgress < maxProgress && maxProgress != 0 && backColorSet &&
                frontColorSet) {
            // The background is inset 1 px on every side, while the front bar below uses the full
            // view bounds.
            mPaint.setColor(backColor);
            mRectF.left = 1;
            mRectF.top = 1;
            mRectF.right = getWidth() - 1;
            mRectF.bottom = getHeight() - 1;
            if (cornerR == defaultValue) {
                canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
            } else {
                canvas.drawRoundRect(mRectF, ScreenScaler.scaleUniform(cornerR), ScreenScaler.scaleUniform(cornerR),
                        mPaint);
            }

            // save and restore limit the clip to the front bar, so the text drawn afterwards is
            // not clipped.
            canvas.save();
            mPaint.setColor(frontColor);
            mRectF.left = 0;
            mRectF.top = 0;
            mRectF.right = getWidth();
            mRectF.bottom = getHeight();
            // Clip width is width × current ÷ max, for example 300 × 30 ÷ 100 = 90 px. The front
            // round rect is drawn full size, so its left corners stay rounded and its right edge
            // is cut straight. A negative progress gives a negative width and no front bar.
            canvas.clipRect(0, 0, (getWidth() * currentProgress / maxProgress), getHeight(),
                    Region.Op.INTERSECT);

            if (cornerR == defaultValue) {
                canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
            } else {
                canvas.drawRoundRect(mRectF, ScreenScaler.scaleUniform(cornerR), ScreenScaler.scaleUniform(cornerR),
                        mPaint);
            }
            canvas.restore();
        }

        //添加说明文字
        if (!TextUtils.isEmpty(text)) {
            mPaint.setTextSize(ScreenScaler.scaleY(textSize));
            mPaint.setColor(textColor);
            int stringWidth = getStringWidth(text);
            Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
            // This puts the baseline so the text box is centred vertically: with height 40, top
            // -16 and bottom 4, y = (40 − 4 + 16) ÷ 2 = 26, and the box centre is 26 + (−16 + 4) ÷
            // 2 = 20.
            final int y =
                    (getHeight() - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            canvas.drawText(text, (getWidth() - stringWidth) / 2, y, mPaint);
        }
    }

    /** 设置进度 */
    public void setProgress(float currentProgress, float maxProgress) {
        // Values are stored without clamping; a max of 0 hides every fill except the 0 of 0 empty
        // state.
        this.currentProgress = currentProgress;
        this.maxProgress = maxProgress;
        invalidate();
    }

    /** 设置背景颜色 */
    public void setBackColor(int backColor) {
        this.backColor = backColor;
        this.backColorSet = true;
        invalidate();
    }

    /** 设置当前进度的颜色 */
    public void setFrontColor(int frontColor) {
        this.frontColor = frontColor;
        this.frontColorSet = true;
        invalidate();
    }

    /**
     * Unlike setText, this setter does not invalidate, so the new colour shows only at the next
     * redraw; setTextSize, setCornerR, setFullColor and setEmptyColor behave the same way.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** 得到字符串的宽度 */
    private int getStringWidth(String str) {
        // The fractional width is truncated, which can move the centred text left by up to one
        // pixel.
        return (int) mPaint.measureText(str);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public int getCornerR() {
        return cornerR;
    }

    public void setCornerR(int cornerR) {
        this.cornerR = cornerR;
    }

    public int getFullColor() {
        return fullColor;
    }

    /**
     * Setting the colour also sets its flag, which the full-state branch needs before it draws
     * anything.
     */
    public void setFullColor(int fullColor) {
        this.fullColor = fullColor;
        this.fullColorSet = true;
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        this.emptyColorSet = true;
    }
}
