/*
 * Registers two centered holders, both converting on the TaskScheduler executor. Image ads go
 * through ImageAdConverter into an ExitAdTarget, and app ads go through ExitAdConverter into a
 * HomeExitTarget. setParentView is disabled and always throws AdException, while close keeps the
 * inherited behaviour. Keys other than IMAGE and APP fail in onBeforeShow.
 */
package com.dalsaria.euthenia.ui.style.adtype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.euthenia.provider.bll.core.config.AdConfig;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.dal.data.model.AdType;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.ui.align.AdAlignCenter;
import com.dalsaria.euthenia.ui.holder.AdViewHolder;
import com.dalsaria.euthenia.ui.style.exit.ExitAdConverter;
import com.dalsaria.euthenia.ui.style.exit.ExitAdTarget;
import com.dalsaria.euthenia.ui.style.exit.HomeExitTarget;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.util.lazy.LazyValue;
import com.dalsaria.euthenia.util.lazy.ValueSupplier;

public class SplashStyle extends UnknownStyle {
    public SplashStyle(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdConfig adConfig) {
        super(context, adPosition, adConfig);
        onFinish();
    }

    private void onFinish() {
        putStyle(AdType.IMAGE.getValue(),
                new LazyValue<>(new ValueSupplier<AdViewHolder<View, ?, AdEntry<AdInfo>, ?>>() {
                    @Override
                    public AdViewHolder<View, ?, AdEntry<AdInfo>, ?> supply() {
                        // The image case renders into an exit-package target rather than the
                        // image-package target used by the other styles here.
                        ExitAdTarget exitAdTarget = new ExitAdTarget();
                        return new AdViewHolder<>(new AdAlignCenter<View>(), new ImageAdConverter(AdExecutor.TaskScheduler), exitAdTarget);
                    }
                }));
        // Only this style among those shown registers APP, so app ads shown through the others
        // reach the missing-key exception.
        putStyle(AdType.APP.getValue(),
                new LazyValue<>(new ValueSupplier<AdViewHolder<View, ?, AdEntry<AdInfo>, ?>>() {
                    @Override
                    public AdViewHolder<View, ?, AdEntry<AdInfo>, ?> supply() {
                        HomeExitTarget homeExitTarget = new HomeExitTarget();
                        return new AdViewHolder<>(new AdAlignCenter<View>(), new ExitAdConverter(AdExecutor.TaskScheduler), homeExitTarget);
                    }
                }));
    }

    @Override
    public void setParentView(ViewGroup parentView) {
        // Thrown on every call, whatever the argument.
        throw new AdException("Splash 不支持此方法");
    }
}
