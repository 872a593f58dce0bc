/*
 * Draws a ProgressBar as a ring: a filled disc in the track colour, an outline in the shadow
 * colour, and an arc in the progress colour whose length depends on progress. An optional listener
 * can draw centre content into a cached bitmap. setChange must be called before measuring or
 * drawing, because it sets the radius, stroke width, colours and paint. onSizeChanged then builds
 * the arc bounds that onDraw needs.
 */
package com.dalsaria.euthenia.ui.style.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalsaria.euthenia.util.ProcessUtils;

public class CircleProgressView extends ProgressBar {

    private static final String TAG = CircleProgressView.class.getSimpleName();

    // 起始间隙角, 0时表示为: 在顶部不需要间隙。
    private static final int INITIAL_GAP = 0;

    private static final int DEFAULT_SHADOW_COLOR = 0x88000000;


    private static final int DEFAULT_TRACK_COLOR = 0x33000000;

    private static final int DEFAULT_PROGRESS_COLOR = 0xFFFFEA04;

    private int shadowColor;
    private int trackColor;
    private int progressColor;

    // view 的圆弧半径
    private float radius;

    /**
     * Degrees left open at the top of the ring. setChange resets it to 0, so the ring is always
     * closed.
     */
    private int gapAngle = INITIAL_GAP;

    private Paint mPaint;

    private int strokeWidth;

    //宽高

    private RectF mArcBounds;

    private OnCenterDrawListener mCenterDrawListener;

    /**
     * Off-screen target for the centre listener. It is created on the first draw that has a
     * listener and freed on detach.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private boolean largeSize;

    public void setOnCenterDraw(OnCenterDrawListener centerDrawListener) {
        this.mCenterDrawListener = centerDrawListener;
    }

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setChange(boolean largeScreen) {
        // Large mode uses a 4dp stroke and a 20dp radius; otherwise 2dp and 10dp.
        int strokeW = ProcessUtils.dpToPx(4);
        int trackW = ProcessUtils.dpToPx(2);
        int radiusDp = ProcessUtils.dpToPx(20);
        this.largeSize = largeScreen;
        if (!largeSize) {
            strokeW = ProcessUtils.dpToPx(2);
            trackW = ProcessUtils.dpToPx(2);
            radiusDp = ProcessUtils.dpToPx(10);
        }

        strokeWidth = strokeW;

        progressColor = DEFAULT_PROGRESS_COLOR;
        shadowColor = DEFAULT_SHADOW_COLOR;
        trackColor = DEFAULT_TRACK_COLOR;
        radius = radiusDp;
        gapAngle = 0;

        // 初始化画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(DEFAULT_PROGRESS_COLOR);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        Paint trackPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPainter.setStrokeWidth(trackW);


    }


    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec);
        // Any mode other than EXACTLY is replaced by an exact size of twice the radius plus twice
        // the stroke. For large mode that is 2×20dp + 2×4dp = 48dp.
        super.onMeasure(width != MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec((int) (radius * 2 + strokeWidth * 2), MeasureSpec.EXACTLY)
                        : widthMeasureSpec,
                height != MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec((int) (radius * 2 + strokeWidth * 2), MeasureSpec.EXACTLY)
                        : heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();

        // Float division: a progress of 25 with max 100 gives p = 0.25.
        float p = (getProgress() * 1.0f / getMax());

        // 圆心位置
        float cx = mArcBounds.right / 2 + strokeWidth / 2;
        // strokeWidth / 2 is integer division. With an 8px stroke and a 40px radius, right = 72,
        // so cx = 36 + 4 = 40, which equals the radius.
        float cy = mArcBounds.right / 2 + strokeWidth / 2;

        //圆弧开始角度
        int start = gapAngle / 2;
        // 圆弧区域的角度
        float angle = (360 - gapAngle) * p;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(trackColor);
        canvas.drawArc(mArcBounds, 0, 360, false, mPaint);
        //绘制阴影
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(shadowColor);
        canvas.drawArc(mArcBounds, 0, 360, false, mPaint);
        //绘制进度
        mPaint.setColor(progressColor);
        // With no gap, the start angle is angle − 90 and the sweep is 360 − angle, so the arc
        // covers the part not yet reached. At p = 0.25 it starts at 0° (three o'clock) and sweeps
        // 270° clockwise back to the top. At p = 0 it is a full ring starting at the top, and at p
        // = 1 the sweep is 0.
        canvas.drawArc(mArcBounds, start + 90 + angle - 180, 360 - gapAngle - angle, false, mPaint);
        if (mCenterDrawListener != null) {
            if (cacheCanvas == null) {
                // The bitmap is four radii square and created only once. cacheCanvas being null is
                // what triggers re-creation after a detach.
                cacheBitmap = Bitmap.createBitmap((int) radius * 4, (int) radius * 4, Bitmap.Config.ARGB_8888);
                cacheCanvas = new Canvas(cacheBitmap);
            }
            // CLEAR mode wipes the bitmap to transparent each frame, whatever colour is passed.
            // The listener gets text size 22 in large mode and 12 otherwise.
            cacheCanvas.drawColor(DEFAULT_SHADOW_COLOR, PorterDuff.Mode.CLEAR);
            mCenterDrawListener.onCenterDraw(cacheCanvas, mArcBounds, cx, cy, strokeWidth, getProgress(), largeSize ? 22 : 12);
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        // 方便下次继续使用 canvas
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The bounds come from the radius and stroke, not from w and h, so a larger measured size
        // leaves the ring in the top-left corner.
        mArcBounds = new RectF(
                //left
                strokeWidth,
                //top
                strokeWidth,
                //right
                radius * 2 - strokeWidth,
                //bottom
                radius * 2 - strokeWidth);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycling frees the bitmap's pixels, and nulling both fields makes the next draw
        // allocate a new cache.
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        cacheCanvas = null;
    }

    public interface OnCenterDrawListener {
        /**
         * 中心绘图
         *
         * @param canvas   画布
         * @param mArcBD   区域宽高
         * @param cx       中心点，x轴坐标
         * @param cy       中心点，y轴坐标
         * @param strokeW  进度条宽度
         * @param progress 当前进度
         * @param textSize 文字大小
         */
        void onCenterDraw(Canvas canvas, RectF mArcBD, float cx, float cy, float strokeW, int progress, int textSize);
    }
}
