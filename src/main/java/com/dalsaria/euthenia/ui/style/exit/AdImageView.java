/*
 * Builds a full-size advertisement image with a round, half-transparent download button on top of
 * it, and lets the owner set the image bitmap and recolour the button's label background. The
 * button is the only child made focusable here. When it gains focus, the label background goes to
 * full opacity, and it drops back when focus leaves, but only once setButtonColor has created that
 * background.
 */
package com.dalsaria.euthenia.ui.style.exit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.euthenia.ui.adwidget.AdContainer;
import com.dalsaria.euthenia.ui.style.download.DownloadProgressView;
import com.dalsaria.euthenia.util.ScaleHelper;

public class AdImageView extends AdContainer implements View.OnFocusChangeListener{

    private ImageView    adImageView;
    private DownloadProgressView downloadButton;

    private GradientDrawable buttonBackground;
    private TextView buttonText;
    public AdImageView(Context context){
        super(context);
        initView(context);
    }

    public AdImageView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        initView(context);
    }

    public AdImageView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet,defStyleAttr);
        initView(context);
    }


    @Override public final void initView(Context context) {
        adImageView = new ImageView(context);
        // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio. The
        // opaque black background shows while no bitmap is set.
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adImageView.setBackgroundColor(0xff000000);
        adImageView.setTag("ad_image");
        adImageView.setLayoutParams(createParams(0,0, FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        addView(adImageView);
        // Keeping the image out of focus traversal leaves the download button as the only
        // focusable child created here.
        adImageView.setFocusable(false);

        GradientDrawable buttonNormal = new GradientDrawable();
        buttonNormal.setShape(GradientDrawable.OVAL);
        buttonNormal.setColor(Color.parseColor("#80000000"));

        downloadButton = new DownloadProgressView(context);

        downloadButton.setLayoutParams(
                ScaleHelper.getInstance().createLayoutParams(687,725,180,180));
        downloadButton.setBackgroundDrawable(buttonNormal);
        addView(downloadButton);
        downloadButton.setFocusable(true);
        downloadButton.setOnFocusChangeListener(this);
        // The label view is kept because setButtonColor paints the label's background, not the
        // button's own oval.
        buttonText = downloadButton.getClickTv();

        // The base initialisation runs after both children are added, so any views it adds come
        // later in child order than the image and the button.
        super.initView(context);

    }



    public void setAdImageBitmap(Bitmap bitmap){
        if (adImageView != null){
            adImageView.setImageBitmap(bitmap);
        }
    }

    public ImageView getAdImageView(){
        return adImageView;
    }

    public DownloadProgressView getExitDownLoadwidget(){
        return downloadButton;
    }

    public void setButtonColor(int color){
        // Each call replaces the drawable, so onFocusChange always adjusts the latest one. Alpha
        // 180 out of 255 is about 70 percent opacity.
        buttonBackground = new GradientDrawable();
        buttonBackground.setShape(GradientDrawable.OVAL);
        buttonBackground.setColor(color);
        buttonBackground.setAlpha(180);
        buttonText.setTextColor(0xFFFFFFFF);
        buttonText.setBackgroundDrawable(buttonBackground);

    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (buttonBackground != null) {
            buttonBackground.setAlpha(b?255:180);
        }
    }


}
