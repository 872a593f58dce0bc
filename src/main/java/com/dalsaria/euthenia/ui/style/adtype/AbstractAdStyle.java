/*
 * Picks the view holder for an ad at show time from a registry keyed by an integer type.
 * Subclasses fill the registry by calling putStyle, usually from their constructors, and implement
 * getTypeKey to derive the key from an AdInfo. onBeforeShow looks up that key and passes the
 * supplied holder to bindFactory. Until then the container holds the inert holder given to the
 * base constructor. A key with no registered supplier makes the show fail with AdException.
 */
package com.dalsaria.euthenia.ui.style.adtype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.core.config.AdConfig;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdViewBinder;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.bll.adloader.AbstractAdLoader;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.ui.BaseAdContainer;
import com.dalsaria.euthenia.ui.align.AdAlignable;
import com.dalsaria.euthenia.ui.holder.AdViewHolder;
import com.dalsaria.euthenia.ui.holder.SimpleAdViewHolder;
import com.dalsaria.euthenia.util.lazy.LazyValue;

public abstract class AbstractAdStyle<M extends AdEntry<AdInfo>>
        extends BaseAdContainer<View, M> {
    /**
     * Registry from type key to a lazily built holder. It stays null until the first putStyle, so
     * every lookup must tolerate a null map.
     */
    private SparseArray<LazyValue<AdViewHolder<View, ?, M, ?>>> styles;

    /**
     * The base class needs a holder at construction, so an inert one is passed. Its aligner does
     * nothing, its loader's createResult returns null, and its binder creates a null view and
     * reports nothing as bindable.
     */
    public AbstractAdStyle(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdConfig adConfig) {
        // Placeholder holder; the real one is bound per ad type in onBeforeShow
        super(
                context,
                adPosition,
                adConfig,
                new SimpleAdViewHolder<>(
                        new AdAlignable<View>() {
                            @Override
                            public void align(View view, AdEntry adEntry) {

                            }
                        },
                        new AbstractAdLoader<M>(AdExecutor.IO) {
                            @Override
                            public void handleResult(M adEntry) {

                            }

                            @Override
                            protected M createResult(AdInfo adInfo) throws Throwable {
                                return null;
                            }
                        },
                        new AdViewBinder<View, M>() {
                            @Nullable
                            @Override
                            public View createView(@NonNull Context context) {
                                return null;
                            }

                            @Override
                            protected boolean isBindable(View view, M m) throws Throwable {
                                return false;
                            }

                            @Override
                            public void release(View view) throws Throwable {

                            }
                        }
                )
        );
    }

    /**
     * Stores a supplier under a type key and returns this for chaining. SparseArray.put replaces
     * an earlier entry, so with a duplicate key the last call wins. The supplier is not read here.
     */
    public AbstractAdStyle<M> putStyle(int type, LazyValue<AdViewHolder<View, ?, M, ?>> supplier) {
        if (styles == null) {
            styles = new SparseArray<>();
        }
        styles.put(type, supplier);
        return this;
    }

    @Override
    protected void onBeforeShow(@NonNull AdInfo adInfo) throws Throwable {
        super.onBeforeShow(adInfo);

        // A missing registry and a missing key both yield null here. For example, an IMAGE_GIF key
        // on a style that registered only IMAGE ends in the exception below.
        int styleKey = getTypeKey(adInfo);
        LazyValue<AdViewHolder<View, ?, M, ?>> lazyValue = styles == null ? null : styles.get(styleKey);
        if (lazyValue == null) {
            // The message carries the manager's version and the unmatched key, so an unsupported
            // style can be traced to its number.
            throw new AdException("This version(" + DalsariaAdManager.getInstance().getVersion() + ") does not support " + styleKey + " type.");
        }
        // The holder is obtained from the LazyValue only here, after the key is known to be
        // registered.
        bindFactory(lazyValue.get());
    }

    /**
     * Must return keys in the same numbering that subclasses pass to putStyle, which here is the
     * AdType values.
     */
    protected abstract int getTypeKey(@NonNull AdInfo adInfo);
}
