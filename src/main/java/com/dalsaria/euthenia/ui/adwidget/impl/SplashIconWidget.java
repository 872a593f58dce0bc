/*
 * Shows an asset image that pulses by growing and shrinking around its centre. attach loads the
 * image, creates the ImageView once, adds it to this widget and adds this widget to the container,
 * then starts the pulse. Only setWidgetLayoutParams sets the image on the view. release stops the
 * animation, hides the view and drops it.
 */
package com.dalsaria.euthenia.ui.adwidget.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import java.io.InputStream;

import com.dalsaria.euthenia.util.IoUtil;
import com.dalsaria.euthenia.ui.adwidget.AdWidgetView;
import com.dalsaria.euthenia.ui.adwidget.AdContainer;

/**
 * <p> FileName：SplashIconWidget.java </p>
 *
 *      闪屏图标控件
 */

public class SplashIconWidget extends AdWidgetView {
    private ImageView splashView;
    private Drawable splashDrawable;

    public SplashIconWidget(Context context) {
        super(context);
    }

    public SplashIconWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashIconWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void attach(AdContainer container) {
        InputStream in = null;
        // A failed open or decode is ignored, and the stream is closed quietly either way.
        // splashDrawable may then stay null, and the view shows no image.
        try {
            in = context.getAssets().open("db_icon_splash.png");
            splashDrawable = Drawable.createFromStream(in, "db_icon_splash.png");
        } catch (Throwable ex) {
        } finally {
            IoUtil.closeQuietly(in);
        }

        if (splashView == null) {
            splashView = new ImageView(context);
            addView(splashView);
            container.addView(this);
        }

        // Runs on every attach, replacing any running pulse with a fresh one.
        startPulse();
    }

    // 循环往复的放大缩小动画
    private void startPulse() {
        // Scales both axes from 70% to 100% around the view's centre, with the pivot at 0.5 of its
        // own size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1f, 0.7f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        // REVERSE with INFINITE repeats makes each 800 ms pass alternate direction. One
        // grow-and-shrink cycle therefore takes 1600 ms, and the pulse runs until cleared.
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        splashView.startAnimation(scaleAnimation);
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams params) {
        if (splashView != null) {
            splashView.setLayoutParams(params);
            splashView.setImageDrawable(splashDrawable);
        }
    }

    @Override
    public void release() {
        if (splashView != null) {
            splashView.clearAnimation();
            splashView.setVisibility(GONE);
            splashView = null;
        }
    }
}
