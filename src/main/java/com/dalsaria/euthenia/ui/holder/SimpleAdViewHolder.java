/*
 * Specialises the holder for slots where the binder and loader use the same view and entry types
 * as the aligner. Passing V and M for both the general and the narrow parameters lets such a slot
 * be built without repeating types.
 */
package com.dalsaria.euthenia.ui.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.bll.adloader.AbstractAdLoader;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdViewBinder;
import com.dalsaria.euthenia.ui.align.AdAlignable;

public class SimpleAdViewHolder<V extends View,M extends AdEntry<AdInfo>> extends AdViewHolder<V, V, M, M> {

    public SimpleAdViewHolder(@NonNull AdAlignable<V> adView, @NonNull AbstractAdLoader<M> adPresenter,
                              @NonNull AdViewBinder<V, M> adEntry) {
        super(adView, adPresenter, adEntry);
    }

}
