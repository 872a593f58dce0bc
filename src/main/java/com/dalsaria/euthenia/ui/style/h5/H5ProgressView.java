package com.dalsaria.euthenia.ui.style.h5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The download progress bar of a landing page's app (progress 0..1).
 */
public class H5ProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public H5ProgressView(Context context) {
        super(context);
        paint.setColor(0xFFFF8A00);
    }

    public void setCurrentProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
