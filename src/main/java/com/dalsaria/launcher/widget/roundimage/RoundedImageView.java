/*
 * Focusable image view (a FitImageView) whose picture is cut to a rounded rectangle. The corner
 * radius is given in pixels with setCornerRadius, or in design pixels with the
 * widget_cornerRadius attribute (scaled by Gonzalez). Radius 0 draws the picture unchanged.
 */
package com.dalsaria.launcher.widget.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.tvlauncher.R;

public class RoundedImageView extends FitImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        try {
            cornerRadius = Gonzalez.getInstance().scaleX(a.getInt(R.styleable.RoundedImageView_widget_cornerRadius, 0));
        } finally {
            a.recycle();
        }
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
