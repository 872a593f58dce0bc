/*
 * Draws a rounded-rectangle progress button with centred text, in up to three layers. While
 * progress is below max, a background layer is painted: initColor when it is set and progress is
 * zero or less, otherwise backColor. When max is non-zero, the front colour is clipped to the
 * progress fraction of the width; at or beyond max the whole bar is filled with initColor if set,
 * else frontColor. Text is then drawn centred. Progress, colour and text setters invalidate, while
 * text size, text colour, corner, init colour and alpha take effect on the next redraw.
 */
package com.dalsaria.flames.ui.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.flames.ui.util.AxisUtil;
import com.dalsaria.gonzalez.view.GonView;

public class FlaPureColorRoundRectProgressBar extends GonView {

  private Paint mPaint;
  /**
   * Before setProgress is called, max is 0, so the fill layer is skipped, and -1 < 0 keeps the
   * background layer drawn.
   */
  private float progress = -1;
  private float max = 0;
  private int frontColor, textColor = 0xFF000000;
  private int backColor;
  /**
   * A cornerR of -1 means ends rounded by half the height. Any other value is scaled through
   * AxisUtil. textSize is likewise scaled at draw time.
   */
  private int cornerR = -1, textSize = 17;
  private RectF mRectF;
  private String text = "";
  /**
   * -1 means no init colour. As an int, -1 is also opaque white (0xFFFFFFFF), so that colour
   * cannot be used here.
   */
  private int initColor = -1;
  /**
   * -1 means no alpha override. Other values are read as a fraction from 0 to 1.
   */
  private float colorAlph = -1;

  public FlaPureColorRoundRectProgressBar(Context context) {
    super(context);
    initData();
    initView();
  }

  public FlaPureColorRoundRectProgressBar(Context pContext, @Nullable AttributeSet pAttrs) {
    super(pContext, pAttrs);
    initData();
    initView();
  }

  private void initData() {

  }

  private void initView() {
    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setFilterBitmap(true);
    mRectF = new RectF();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    //背景
    if (progress < max) {
      if (initColor != -1 && progress <= 0) {
        // The rectangle is inset by 1 px on every side, and each layer recomputes it because
        // mRectF is shared.
        mRectF.left = 1;
        mRectF.top = 1;
        mRectF.right = getWidth() - 1;
        mRectF.bottom = getHeight() - 1;
        mPaint.setColor(initColor);
        if (colorAlph != -1) {
          // The fraction is scaled to 0–255, so 0.5 gives (int) 127.5 = 127.
          mPaint.setAlpha((int) (255 * colorAlph));
        }
        if (cornerR == -1) {
          // Integer division: a height of 41 gives a corner radius of 20.
          canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
        } else {
          canvas.drawRoundRect(mRectF, AxisUtil.scaleX(
                  cornerR), AxisUtil.scaleY(
                  cornerR), mPaint);
        }
        if (colorAlph != -1) {
          // The paint is shared by later layers, so full alpha is restored after the init
          // background.
          mPaint.setAlpha(255);
        }
      } else {
        mRectF.left = 1;
        mRectF.top = 1;
        mRectF.right = getWidth() - 1;
        mRectF.bottom = getHeight() - 1;
        mPaint.setColor(backColor);
        if (cornerR == -1) {
          canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
        } else {
          canvas.drawRoundRect(mRectF, AxisUtil.scaleX(
                  cornerR), AxisUtil.scaleY(
                  cornerR), mPaint);
        }
      }
    }
    //数据
    if (max != 0) {
      if (progress < max) {
        canvas.save();
        mPaint.setColor(frontColor);
        mRectF.left = 1;
        mRectF.top = 1;
        mRectF.right = getWidth() - 1;
        mRectF.bottom = getHeight() - 1;
        // Clips to width × progress / max. For example, a width of 200 with progress 30 and max
        // 100 keeps the left 60 px. A negative progress gives an empty clip, so no fill is drawn.
        canvas.clipRect(0, 0, getWidth() * progress / max, getHeight(), Region.Op.INTERSECT);
        if (cornerR == -1) {
          canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
        } else {
          canvas.drawRoundRect(mRectF, AxisUtil.scaleX(
                  cornerR), AxisUtil.scaleY(
                  cornerR), mPaint);
        }
        // Restores the canvas saved above, so the clip does not cut off the text layer.
        canvas.restore();
      } else {
        // A full or overflowing progress draws the whole bar in initColor when one is set,
        // otherwise in frontColor.
        if (initColor != -1) {
          mPaint.setColor(initColor);
          mRectF.left = 1;
          mRectF.top = 1;
          mRectF.right = getWidth() - 1;
          mRectF.bottom = getHeight() - 1;
          if (cornerR == -1) {
            canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
          } else {
            canvas.drawRoundRect(mRectF, AxisUtil.scaleX(
                    cornerR), AxisUtil.scaleY(
                    cornerR), mPaint);
          }
        } else {
          mPaint.setColor(frontColor);
          mRectF.left = 1;
          mRectF.top = 1;
          mRectF.right = getWidth() - 1;
          mRectF.bottom = getHeight() - 1;
          if (cornerR == -1) {
            canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
          } else {
            canvas.drawRoundRect(mRectF, AxisUtil.scaleX(
                    cornerR), AxisUtil.scaleY(
                    cornerR), mPaint);
          }
        }
      }
    }
    // 文字
    if (!TextUtils.isEmpty(text)) {
      // The text size must be set before measuring, because getStringWidth uses the same paint.
      mPaint.setTextSize(AxisUtil.scaleTxtSize(
              textSize));
      mPaint.setColor(textColor);
      int textWidth = getStringWidth(text);
      Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
      // Centres the text box vertically; top is negative. With height 60, top -30 and bottom 8,
      // the baseline is (60 - 8 + 30) / 2 = 41.
      int baseline = (getHeight() - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
      canvas.drawText(text, (getWidth() - textWidth) / 2, baseline, mPaint);
    }
  }

  /**
   * Callers pass the progress and max together. For example, (45, 100) fills 45% of the width.
   */
  public void setProgress(float progress, float max) {
    this.progress = progress;
    this.max = max;
    invalidate();
  }

  public void setBackColor(int backColor) {
    this.backColor = backColor;
    invalidate();
  }

  public void setFrontColor(int frontColor) {
    this.frontColor = frontColor;
    invalidate();
  }

  /**
   * Does not invalidate, so the new colour appears on the next redraw.
   */
  public void setTextColor(int pTextColor) {
    textColor = pTextColor;
  }

  public void setTextSize(int pTextSize) {
    textSize = pTextSize;
  }

  private int getStringWidth(String pText) {
    return (int) mPaint.measureText(pText);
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

  public int getInitColor() {
    return initColor;
  }

  public void setInitColor(int initColor) {
    this.initColor = initColor;
  }

  public void setColorAlph(@FloatRange(from = 0f, to = 1f) float colorAlph) {
    this.colorAlph = colorAlph;
  }


}
