package com.dalsaria.euthenia.ui.style.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalsaria.euthenia.ui.adwidget.AdContainer;
import com.dalsaria.euthenia.ui.widget.gif.GifView;

/**
 * View of a GIF ad: an optional background picture and the playing GIF over it.
 */
public class GifImageView extends AdContainer {

    private ImageView backgroundView;
    private GifView mGifImageView;

    public GifImageView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void initView(Context context) {
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mGifImageView = new GifView(context);
        mGifImageView.setTag("ad_gif");
        addView(mGifImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.initView(context);
    }

    public GifView getmGifImageView() {
        return mGifImageView;
    }

    public void setGifImageViewBytes(byte[] bytes) {
        mGifImageView.setBytes(bytes);
    }

    /**
     * Shows the background picture; stretched over the whole view when fill is set.
     */
    public void setBackgroundBitmap(Bitmap bitmap, boolean fill) {
        backgroundView.setScaleType(fill ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        backgroundView.setImageBitmap(bitmap);
    }

    public void clear() {
        mGifImageView.clear();
        backgroundView.setImageBitmap(null);
        recycle();
    }
}
