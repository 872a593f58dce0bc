package com.dalsaria.euthenia.ui.style.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A bar filling from the top in proportion to current/max (the download button turns it over so
 * that it fills from the bottom).
 */
public class ProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long max = 100L;
    private long current;

    public ProgressView(Context context) {
        super(context);
        paint.setColor(0x99FF8A00);
    }

    public void setMax(long max) {
        this.max = max <= 0 ? 1 : max;
        invalidate();
    }

    public void setCurrent(long current) {
        this.current = Math.max(0, Math.min(current, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight() * (current / (float) max), paint);
    }
}
