/*
 * Shows image ads only. The constructor registers one supplier under AdType.IMAGE. Its holder
 * centers the view, converts with ImageAdConverter on the TaskScheduler executor and renders into
 * an exit-package ImageAdTarget set to the caller's button color. Any other type key still fails
 * in onBeforeShow.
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
import com.dalsaria.euthenia.ui.align.AdAlignCenter;
import com.dalsaria.euthenia.ui.holder.AdViewHolder;
import com.dalsaria.euthenia.ui.style.exit.ImageAdTarget;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.util.lazy.LazyValue;
import com.dalsaria.euthenia.util.lazy.ValueSupplier;

public class ConfigurableImageStyle extends UnknownStyle {
    public ConfigurableImageStyle(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdConfig adConfig, int buttonColor) {
        super(context, adPosition, adConfig);
        // Runs after the superclass constructor has returned, so putStyle can create the registry.
        // The supplier captures buttonColor and applies it to each target it builds.
        registerImageStyle(buttonColor);
    }

    private void registerImageStyle(int buttonColor) {
        putStyle(AdType.IMAGE.getValue(),
                new LazyValue<>(new ValueSupplier<AdViewHolder<View, ?, AdEntry<AdInfo>, ?>>() {
                    @Override
                    public AdViewHolder<View, ?, AdEntry<AdInfo>, ?> supply() {
                        ImageAdTarget imageAdTarget = new ImageAdTarget();
                        imageAdTarget.setButtonColor(buttonColor);
                        return new AdViewHolder<>(new AdAlignCenter<View>(), new ImageAdConverter(AdExecutor.TaskScheduler), imageAdTarget);
                    }
                }));
    }
}
