/*
 * Circular progress overlay that draws the not-yet-downloaded part of a scaled 80×80 area as a
 * translucent black wedge, so the icon beneath shows through more as progress grows. setProgress
 * stores a percentage and invalidates, and onDraw turns that percentage into angles. freeze makes
 * setProgress ignore updates until unfreeze is called, so a paused download keeps its last drawn
 * state.
 */
package com.dalsaria.euthenia.ui.style.download;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.euthenia.util.ScaleHelper;
import com.dalsaria.euthenia.util.log.Logger;

public class DownloadProgressView2 extends View {

   private Paint backgroundPaint;
   private Paint progressPaint;
   private RectF arcBounds;
   private float extraAngle;
   private float progress;
   /**
    * 360对应100% progress
    */
   private final float degreesPerPercent = 3.6f;
   /**
    * 控制弧开始的偏移角度，水平方向起点为0 所以默认0对应垂直方向correction
    */
   private final float startOffsetDegrees = -90;
   private float sweptDegrees;
   private float startAngle;
   private ValueAnimator progressAnimator;
   private OnDownloadProgressCompleteListener completeListener;
   private boolean progressFrozen;

   public DownloadProgressView2(Context context) {
      this(context, null);
   }

   public DownloadProgressView2(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs,0);
   }

   public DownloadProgressView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initPaints();
   }

   private void initPaints() {

      backgroundPaint = new Paint();
      backgroundPaint.setAntiAlias(true);
      backgroundPaint.setStyle(Paint.Style.FILL);
      backgroundPaint.setColor(Color.parseColor("#00000000"));

      progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
      progressPaint.setStyle(Paint.Style.FILL);
      progressPaint.setColor(Color.parseColor("#99000000"));

      arcBounds = new RectF();
   }


   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // The measured size is fixed at a scaled 80 by 80, whatever the parent asks for.
      setMeasuredDimension(ScaleHelper.getInstance().scaleWidth(80), ScaleHelper.getInstance().scaleHeight(80));
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // The wedge is drawn inside the full view bounds recorded here.
      arcBounds.set(0, 0, w, h);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      // Progress is a percentage: 0 to 100 maps to 0 to 360 degrees. The wedge starts where
      // progress ends and sweeps 270 - startAngle, which equals 360 - sweptDegrees, back to the
      // top. Example: progress 25 gives a swept angle of 90, a start of 0 (three o'clock) and a
      // sweep of 270; at 100 the sweep is 0 and nothing shows.
      sweptDegrees = progress * degreesPerPercent;
      startAngle = sweptDegrees + startOffsetDegrees;
      canvas.drawArc(arcBounds, startAngle, 360 - 90 - startAngle, true, progressPaint);

      Logger.debug("APP_DOWNLOAD", "3.6已下载的划过角度" + sweptDegrees + "未下载起始角度" + startAngle + "未下载划过角度" + (360 - startAngle));
   }

   public void setProgress(float progress) {
      if (progressFrozen) {
         return;
      }
      // The value is not clamped, so the wedge is drawn from whatever value arrives.
      this.progress = progress;
      invalidate();


   }

   public void freeze() {
      progressFrozen = true;
      // Also stops any running animator, so a paused download shows no further motion.
      if (progressAnimator != null && progressAnimator.isRunning()) {
         progressAnimator.cancel();
      }
   }

   public void unfreeze() {
      progressFrozen = false;

   }

   public interface OnDownloadProgressCompleteListener {
      void onDownloadComplete();
   }

   public void setOnDownloadProgressCompleteListener(OnDownloadProgressCompleteListener completeListener) {
      this.completeListener = completeListener;
   }
}
