package com.dalsaria.euthenia.ui.style.progress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the timer's number (its progress) in the middle of the circle.
 */
public class CenterDrawer implements CircleProgressView.OnCenterDrawListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CenterDrawer() {
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onCenterDraw(Canvas canvas, RectF mArcBD, float cx, float cy, float strokeW, int progress, int textSize) {
        paint.setTextSize(Math.max(textSize, mArcBD.height() / 2f));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(String.valueOf(progress), cx, cy - (metrics.ascent + metrics.descent) / 2f, paint);
    }
}
