/*
 * Supplies view holders for a paged list of GeneralItemVM entries, and every view type gets a
 * GeneralItemViewHolder that is bound back to this adapter.
 */
package com.dalsaria.launcher.ui.autoclean.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.autoclean.viewholder.GeneralItemViewHolder;
import com.dalsaria.launcher.ui.autoclean.vm.GeneralItemVM;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapter2;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class GeneralItemAdapter extends BaseAdapter2<GeneralItemVM> {

    public GeneralItemAdapter() {
        // Passes 10 to BaseAdapter2, and the view holder later reads pages and the page size back
        // from this adapter.
        super(10);
    }

    @Nullable
    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new GeneralItemViewHolder(this, parent);
    }
}
