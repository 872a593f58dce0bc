/*
 * Lays out the exit prompt: a translucent background, a centred rounded advertisement image, an
 * icon loaded from assets, and two text buttons whose colours follow focus and selection. While
 * the image holds focus, a separate border view is added above it; the border is removed when
 * focus leaves. Binders reach the image and buttons through the getters, set the bitmap, and show
 * or hide the icon by open type.
 */
package com.dalsaria.euthenia.ui.style.exit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

import com.dalsaria.euthenia.util.IoUtil;
import com.dalsaria.euthenia.ui.adwidget.impl.AdTagWidget;
import com.dalsaria.euthenia.ui.adwidget.AdContainer;
import com.dalsaria.euthenia.util.DrawableUtils;
import com.dalsaria.euthenia.util.ScaleHelper;

public class ExitAdView extends AdContainer implements View.OnFocusChangeListener{

    private TextView exitButton;
    private TextView cancelButton;
    private ImageView exitIcon;
    private ImageView adImageView;
    private View focusBorder;

    /**
     * Passed as the first argument of the ad tag's corner drawable. Nothing in this class changes
     * it from -1.
     */
    private int lastFocusIndex = -1;

    public ExitAdView(Context context){
        this(context,null);
    }

    public ExitAdView(Context context, AttributeSet attributeSet){
        this(context,attributeSet,0);
    }

    public ExitAdView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet,defStyleAttr);
        // Both shorter constructors chain here, so initView runs once per instance.
        initView(context);
    }

    @Override
    public void initView(Context context) {
        adImageView = new ImageView(context);
        setBackgroundColor(0xcc000000);
        adImageView.setTag("ad_image");

        RelativeLayout.LayoutParams adParams = ScaleHelper.getInstance().createLayoutParams(480,200,960,540);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adImageView.setLayoutParams(adParams);
        // CENTER_CROP fills the image bounds while keeping the aspect ratio, cropping whatever
        // overflows.
        adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        addView(adImageView);

        exitIcon = new ImageView(context);
        exitIcon.setLayoutParams(ScaleHelper.getInstance().createLayoutParams(510,660,250,50));
        InputStream iconStream = null;
        // If the asset is missing or cannot be decoded, the exception is swallowed and the icon
        // stays empty. The stream is closed in finally either way.
        try {
            iconStream = context.getAssets().open("db_icon_exit.png");
            exitIcon.setImageDrawable(Drawable.createFromStream(iconStream,"db_icon_exit.png"));
        } catch (Exception e){

        } finally {
            IoUtil.closeQuietly(iconStream);
        }

        addView(exitIcon);

        // The base initialisation runs between the icon and the buttons, so any views it adds come
        // before the buttons in child order and draw beneath them.
        super.initView(context);

        exitButton = createButton(ScaleHelper.getInstance().createLayoutParams(580,790,280,80),"退出");
        addView(exitButton);
        cancelButton = createButton(ScaleHelper.getInstance().createLayoutParams(1060,790,280,80),"再逛逛");
        addView(cancelButton);

        setLayoutParams(ScaleHelper.getInstance().createLayoutParams(510,660,250,50));

        // 广告图获得焦点时显示的边框
        focusBorder = new View(getContext());
        // The border is created here but not added; onFocusChange adds it only while the image
        // holds focus.
        focusBorder.setLayoutParams(ScaleHelper.getInstance().createLayoutParams(475,192,976,556));
        focusBorder.setBackgroundDrawable(DrawableUtils.createBorderLayerDrawable(getContext(),0xFF000000,8,0xFFFFFFFF,4,0,ScaleHelper.getInstance().scaleWidth(6)));
        adImageView.setOnFocusChangeListener(this);
    }

    @Override
    public void layoutAdTag() {
        AdTagWidget adFontWidget = getAdFontWidget();
        removeView(adFontWidget);
        adFontWidget.setTextSize(ScaleHelper.getInstance().scaleFont(20));
        adFontWidget.setWidgetLayoutParams(ScaleHelper.getInstance().createLayoutParams(1380,712,60,29));
        adFontWidget.getAdTextTv().setTextColor(0xff4d4d4d);

        adFontWidget.getAdTextTv().setBackgroundDrawable(DrawableUtils.createCornerDrawable(lastFocusIndex,0,0,ScaleHelper.getInstance().scaleWidth(6),0));
        addView(adFontWidget);
    }

    /**
     * Type 0 hides the icon with INVISIBLE, which keeps its layout space; any other value shows
     * it. A null type fails on unboxing.
     */
    public void setOkTipVisible(Integer type){
        if (exitIcon != null){
            exitIcon.setVisibility(type == 0?View.INVISIBLE:View.VISIBLE);
        }
    }

    private TextView createButton(RelativeLayout.LayoutParams Params, String text){
        TextView btn = new TextView(getContext());
        btn.setTextColor(createButtonTextColors());
        btn.setLayoutParams(Params);
        btn.setText(text);
        btn.setTextSize(ScaleHelper.getInstance().scaleFont(32));
        btn.setGravity(Gravity.CENTER);

        btn.setBackgroundDrawable(DrawableUtils.createFocusSelector(DrawableUtils.createBorderLayerDrawable(getContext(),0xFF000000,8,0xFFFFFFFF,4,0xFFFFFFFF,ScaleHelper.getInstance().scaleWidth(40)),
                DrawableUtils.createRoundRectDrawable(0xFF3C4046,ScaleHelper.getInstance().scaleWidth(40))));
        return btn;

    }


    /**
     * State sets are matched in order, so selected or focused text is opaque black and the empty
     * last set matches every other state with translucent white. Moving the empty set earlier
     * would stop the first two from ever matching.
     */
    private ColorStateList createButtonTextColors(){
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_focused};
        states[2] = new int[]{};
        final int[] colors = new int[]{0xFF000000,0xFF000000,0x99FFFFFF};
        return new ColorStateList(states,colors);
    }

    public void setAdImageBitmap(Bitmap bitmap){
        if (adImageView != null){
            // Wrapping the bitmap in a RoundedBitmapDrawable rounds the drawn corners without
            // changing the bitmap itself.
            RoundedBitmapDrawable drawable= RoundedBitmapDrawableFactory.create(getResources(),bitmap);
            drawable.setCornerRadius(ScaleHelper.getInstance().scaleWidth(6));
            drawable.setAntiAlias(true);
            adImageView.setImageDrawable(drawable);
        }
    }

    public ImageView getAdImageView(){
        return adImageView;
    }

    public TextView getBtExit(){
        return exitButton;
    }

    public TextView getBtCancel(){
        return cancelButton;
    }


    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }

    /**
     * This listener is attached only to the image. The parent checks prevent adding a view that
     * already has a parent, which throws IllegalStateException, and prevent removing it twice. The
     * border is added last, so it draws above the image.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if (b){
            if (focusBorder.getParent() == null){
                addView(focusBorder);
            }
        } else {
            if (focusBorder.getParent() != null){
                removeView(focusBorder);
            }
        }
    }

}
