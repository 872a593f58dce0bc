package com.dalsaria.euthenia.ui.widget.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

/**
 * Plays a GIF from its bytes, scaled to the view. The first frame is kept as a bitmap
 * (getTmpBitmap), which also stands in when the frames cannot be decoded.
 */
public class GifView extends View {

    private Movie movie;
    private Bitmap tmpBitmap;
    private long startTime;

    public GifView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setBytes(byte[] bytes) {
        clear();
        if (bytes == null || bytes.length == 0) {
            invalidate();
            return;
        }
        tmpBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        try {
            movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        } catch (Throwable e) {
            movie = null;
        }
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public Bitmap getTmpBitmap() {
        return tmpBitmap;
    }

    public void clear() {
        movie = null;
        tmpBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((SystemClock.uptimeMillis() - startTime) % duration));
            canvas.save();
            canvas.scale(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restore();
            postInvalidateOnAnimation();
        } else if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
            canvas.save();
            canvas.scale(getWidth() / (float) tmpBitmap.getWidth(), getHeight() / (float) tmpBitmap.getHeight());
            canvas.drawBitmap(tmpBitmap, 0, 0, null);
            canvas.restore();
        }
    }
}
