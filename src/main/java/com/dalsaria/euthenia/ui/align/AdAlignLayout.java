/*
 * Sizes and places an ad view inside a RelativeLayout parent. The view's size comes from the ad
 * entry, any tagged inner image or gif view gets a transparent background, and parent-alignment
 * rules are added for the configured corner. Image and gif entries are capped at half the screen
 * in each direction and then scaled through ScaleHelper; any other entry wraps its content. The
 * alignment is mutable state, changed by setAlignment and read on every align call.
 */
package com.dalsaria.euthenia.ui.align;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.ui.AdContainerAlign;
import com.dalsaria.euthenia.ui.widget.gif.GifView;
import com.dalsaria.euthenia.ui.style.gif.GifAdEntity;
import com.dalsaria.euthenia.ui.style.image.ImageAdEntity;
import com.dalsaria.euthenia.util.ScaleHelper;

public class AdAlignLayout<V extends View> implements AdAlignable<V> {
    /**
     * Never null: the constructor sets DEFAULT, and setAlignment turns null into DEFAULT, so the
     * switch in align cannot fail on null.
     */
    private AdContainerAlign alignment;

    public AdAlignLayout() {
        this.alignment = AdContainerAlign.DEFAULT;
    }

    @Override
    public void align(V v, AdEntry adEntry) {
        RelativeLayout.LayoutParams params;
        if (adEntry instanceof ImageAdEntity) {
            ImageAdEntity imageAdEntity = (ImageAdEntity) adEntry;
            // If no child carries this tag, the background step is skipped and only the layout
            // params change.
            ImageView adImageView = v.findViewWithTag("ad_image");
            if (adImageView != null) {
                // Colour value 0 is fully transparent.
                adImageView.setBackgroundColor(0);
            }
            // The ad never takes more than half of the screen in either direction.
            params = new RelativeLayout.LayoutParams(ScaleHelper.getInstance().scaleWidth(Math.min(imageAdEntity.getWidth(), ScaleHelper
                    .screenWidth / 2)), ScaleHelper.getInstance().scaleHeight(Math.min(imageAdEntity.getHeight(), ScaleHelper
                    .screenHeight / 2)));

        } else if (adEntry instanceof GifAdEntity) {
            GifAdEntity gifAdEntity = (GifAdEntity) adEntry;
            GifView gifView = v.findViewWithTag("ad_gif");
            if (gifView != null) {
                gifView.setBackgroundColor(0);
            }
            // As in the image branch, each side is capped before scaling; on a 1920x1080 screen, a
            // 1200x400 gif becomes min(1200, 960) = 960 by min(400, 540) = 400, which is then
            // scaled.
            params = new RelativeLayout.LayoutParams(ScaleHelper.getInstance().scaleWidth(Math.min(gifAdEntity.getWidth(), ScaleHelper
                    .screenWidth / 2)), ScaleHelper.getInstance().scaleHeight(Math.min(gifAdEntity.getHeight(),
                    ScaleHelper.screenHeight / 2)));
        } else {
            // Reached for null entries as well, because instanceof is false for null.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                    .WRAP_CONTENT);
        }
        // DEFAULT is not one of the case labels, so it and any other unlisted value take the
        // bottom-right rules.
        switch (this.alignment) {
            case LEFT_TOP:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case RIGHT_TOP:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case LEFT_BOTTOM:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case RIGHT_BOTTOM:
            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }
        // The alignment rules only take effect when v's parent is a RelativeLayout.
        v.setLayoutParams(params);
        v.invalidate();
    }

    public void setAlignment(AdContainerAlign alignment) {
        this.alignment = alignment == null ? AdContainerAlign.DEFAULT : alignment;
    }
}
