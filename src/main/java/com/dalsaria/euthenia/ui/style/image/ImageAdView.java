package com.dalsaria.euthenia.ui.style.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalsaria.euthenia.ui.adwidget.AdContainer;

/**
 * View of a picture ad: an optional background picture, the ad picture over it and the
 * offered app's icon.
 */
public class ImageAdView extends AdContainer {

    private ImageView backgroundView;
    private ImageView adImageView;
    private ImageView appIconView;

    public ImageAdView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void initView(Context context) {
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        adImageView = new ImageView(context);
        adImageView.setTag("ad_image");
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(adImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        appIconView = new ImageView(context);
        addView(appIconView, createParams(1700, 860, 160, 160));
        super.initView(context);
    }

    public ImageView getAdImageView() {
        return adImageView;
    }

    public ImageView getAppIconView() {
        return appIconView;
    }

    public void setAdImageBitmap(Bitmap bitmap) {
        adImageView.setImageBitmap(bitmap);
    }

    /**
     * Shows the background picture; stretched over the whole view when fill is set.
     */
    public void setBackgroundBitmap(Bitmap bitmap, boolean fill) {
        backgroundView.setScaleType(fill ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        backgroundView.setImageBitmap(bitmap);
    }

    public void clear() {
        backgroundView.setImageBitmap(null);
        appIconView.setImageBitmap(null);
        recycle();
    }
}
