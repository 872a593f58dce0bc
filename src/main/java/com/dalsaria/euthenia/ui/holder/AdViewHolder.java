/*
 * Groups the three collaborators of one ad slot: the aligner that places the outer view, the
 * loader for the ad entry, and the binder that fills the view. The type parameters tie them
 * together. V and M are the view and entry types the aligner works with, and XV and XM are the
 * narrower types used by the binder and the loader. The references are set once in the constructor
 * and only read afterwards.
 */
package com.dalsaria.euthenia.ui.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.bll.adloader.AbstractAdLoader;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdViewBinder;
import com.dalsaria.euthenia.ui.align.AdAlignable;

public class AdViewHolder<V extends View, XV extends V, M extends AdEntry<AdInfo>, XM extends M> {
    private AdAlignable<V> adView;
    private AbstractAdLoader<XM> adPresenter;
    private AdViewBinder<XV, XM> adEntry;

    public AdViewHolder(@NonNull AdAlignable<V> adView, @NonNull AbstractAdLoader<XM> adPresenter,
                        @NonNull AdViewBinder<XV, XM> adEntry) {
        this.adView = adView;
        this.adPresenter = adPresenter;
        this.adEntry = adEntry;
    }

    @NonNull
    public AdAlignable<V> getAdView() {
        return adView;
    }

    @NonNull
    public AbstractAdLoader<XM> getPresenter() {
        return adPresenter;
    }

    @NonNull
    public AdViewBinder<XV, XM> getEntry() {
        return adEntry;
    }

}
