/*
 * One focusable entry of the status bar's widget row (search, upload, clean, settings,
 * wallpaper, messages). setBadgeVisible shows a small red dot in its top-right corner, e.g. for
 * unread messages.
 */
package com.dalsaria.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.control.layout.FitFrameLayout;

public class StatusBarWidget extends FitFrameLayout {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean badgeVisible;

    public StatusBarWidget(Context context) {
        this(context, null);
    }

    public StatusBarWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badgePaint.setColor(Color.RED);
    }

    public void setBadgeVisible(boolean visible) {
        if (badgeVisible != visible) {
            badgeVisible = visible;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (badgeVisible) {
            float radius = Gonzalez.getInstance().scaleX(6);
            canvas.drawCircle(getWidth() - radius * 2, radius * 2, radius, badgePaint);
        }
    }
}
