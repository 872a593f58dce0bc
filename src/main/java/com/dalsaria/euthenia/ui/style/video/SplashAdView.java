package com.dalsaria.euthenia.ui.style.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalsaria.euthenia.ui.adwidget.AdContainer;
import com.dalsaria.euthenia.ui.view.VideoPlayerView;

/**
 * View of a video ad: the player, the cover picture over it until the video starts, and the
 * advertiser's logo.
 */
public class SplashAdView extends AdContainer {

    private VideoPlayerView videoView;
    private ImageView backgroundView;
    private ImageView logoView;

    public SplashAdView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void initView(Context context) {
        videoView = new VideoPlayerView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);

        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        logoView = new ImageView(context);
        logoView.setVisibility(GONE);
        addView(logoView, createParams(60, 60, 240, 120));
        super.initView(context);
    }

    public VideoPlayerView getVideoView() {
        return videoView;
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    /**
     * Shows the logo, in the lower corner when small is set (pause position), else the upper one.
     */
    public void showLogo(Bitmap logo, boolean small) {
        logoView.setImageBitmap(logo);
        logoView.setLayoutParams(small ? createParams(60, 900, 120, 60) : createParams(60, 60, 240, 120));
        logoView.setVisibility(VISIBLE);
    }

    public void close() {
        logoView.setImageBitmap(null);
        backgroundView.setImageBitmap(null);
        recycle();
    }
}
