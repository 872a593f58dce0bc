/*
 * Registers holders for image and animated GIF ads, both aligned through AdAlignLayout and
 * converting on the TaskScheduler executor. No VIDEO entry is registered, so a video key fails in
 * onBeforeShow with AdException like any other unregistered type. close is disabled and always
 * throws AdException.
 */
package com.dalsaria.euthenia.ui.style.adtype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.euthenia.provider.bll.core.config.AdConfig;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.bll.pipeline.binder.AdBinder;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.dal.data.model.AdType;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.ui.align.AdAlignLayout;
import com.dalsaria.euthenia.ui.holder.AdViewHolder;
import com.dalsaria.euthenia.ui.style.gif.GifAdEntity;
import com.dalsaria.euthenia.ui.style.gif.GifImageView;
import com.dalsaria.euthenia.ui.style.gif.GifImageAdConverter;
import com.dalsaria.euthenia.ui.style.gif.GifImageAdTarget;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.ui.style.image.ImageAdEntity;
import com.dalsaria.euthenia.ui.style.image.ImageAdTarget;
import com.dalsaria.euthenia.util.lazy.LazyValue;
import com.dalsaria.euthenia.util.lazy.ValueSupplier;

public class VideoFloatStyle extends UnknownStyle {
    public VideoFloatStyle(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdConfig adConfig) {
        super(context, adPosition, adConfig);
        // Registration runs in the constructor, after UnknownStyle's permission check.
        onFinish();
    }

    private void onFinish() {
        putStyle(AdType.IMAGE.getValue(),
                new LazyValue<>(new ValueSupplier<AdViewHolder<View, ?, AdEntry<AdInfo>, ?>>() {
                    @Override
                    public AdViewHolder<View, ?, AdEntry<AdInfo>, ?> supply() {
                        ImageAdTarget imageAdTarget = new ImageAdTarget();
                        // The image target carries a new ImageAdEntity, as in FullMediaStyle.
                        imageAdTarget.setEntity(new ImageAdEntity());
                        return new AdViewHolder<>(new AdAlignLayout<View>(), new ImageAdConverter(AdExecutor.TaskScheduler), imageAdTarget);
                    }
                }));

        putStyle(AdType.IMAGE_GIF.getValue(),
                new LazyValue<>(new ValueSupplier<AdViewHolder<View, ?, AdEntry<AdInfo>, ?>>() {
                    @Override
                    public AdViewHolder<View, ?, AdEntry<AdInfo>, ?> supply() {
                        GifImageAdTarget gifImageAdTarget = new GifImageAdTarget();
                        // The GIF listener is an AdBinder whose bind does nothing, so no extra
                        // binding step runs for GIF views in this style.
                        gifImageAdTarget.setListener(new AdBinder<GifImageView, GifAdEntity>() {
                            @Override
                            public void bind(GifImageView gifImageAdItem, GifAdEntity gifImageAdEntity) throws Throwable {

                            }
                        });
                        return new AdViewHolder<>(new AdAlignLayout<View>(), new GifImageAdConverter(AdExecutor.TaskScheduler), gifImageAdTarget);
                    }
                }));
    }

    @Override
    public void close() {
        // Thrown unconditionally, so callers must not dismiss this style through close.
        throw new AdException("VideoFloatAd 不支持此方法");
    }
}
