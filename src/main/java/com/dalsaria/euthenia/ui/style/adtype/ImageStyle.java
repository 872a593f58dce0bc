/*
 * Supports image ads only, with one holder under AdType.IMAGE. That holder aligns the view to the
 * start, converts with ImageAdConverter on the TaskScheduler executor and renders into an
 * ImageAdTarget carrying a fresh ImageAdEntity. GIF, video or any other key fails in onBeforeShow
 * with AdException.
 */
package com.dalsaria.euthenia.ui.style.adtype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.euthenia.provider.bll.core.config.AdConfig;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.dal.data.model.AdType;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.ui.align.AdAlignStart;
import com.dalsaria.euthenia.ui.holder.AdViewHolder;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.ui.style.image.ImageAdEntity;
import com.dalsaria.euthenia.ui.style.image.ImageAdTarget;
import com.dalsaria.euthenia.util.lazy.LazyValue;
import com.dalsaria.euthenia.util.lazy.ValueSupplier;

public class ImageStyle extends UnknownStyle {
    public ImageStyle(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdConfig adConfig) {
        super(context, adPosition, adConfig);
        // Called after the superclass constructor returns, so the single entry is present before
        // the first show.
        onFinish();
    }

    private void onFinish() {
        putStyle(AdType.IMAGE.getValue(),
                new LazyValue<>(new ValueSupplier<AdViewHolder<View, ?, AdEntry<AdInfo>, ?>>() {
                    @Override
                    public AdViewHolder<View, ?, AdEntry<AdInfo>, ?> supply() {
                        ImageAdTarget imageAdTarget = new ImageAdTarget();
                        // Each call to the supplier builds a new target and entity pair.
                        imageAdTarget.setEntity(new ImageAdEntity());
                        return new AdViewHolder<>(new AdAlignStart<View>(), new ImageAdConverter(AdExecutor.TaskScheduler), imageAdTarget);
                    }
                }));
    }
}
