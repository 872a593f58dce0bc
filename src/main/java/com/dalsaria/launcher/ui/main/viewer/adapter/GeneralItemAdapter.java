/*
 * Hands out app-list tiles for a paged list. It reuses view holders from a static pool before
 * inflating new ones, and it keeps focus positions that the holders read and write while binding.
 * fillPool stocks the pool ahead of time. Each pooled holder is attached to the asking adapter and
 * removed, so it is handed out once.
 */
package com.dalsaria.launcher.ui.main.viewer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapter2;
import com.dalsaria.launcher.ui.main.viewer.holder.GeneralItemViewHolder;
import com.wangjie.seizerecyclerview.BaseViewHolder;

import java.util.HashSet;

public class GeneralItemAdapter extends BaseAdapter2<GeneralItem> {

    // View holders created ahead of time and handed out by createSubViewHolder() before new ones are inflated
    private static final HashSet<GeneralItemViewHolder> pool = new HashSet<>();

    // Focus positions kept across reloads: 10000003 = last focused item, 10000002 = item to refocus
    private final SparseArray<Integer> tempData = new SparseArray<>();

    public GeneralItemAdapter() {
        super(1);
    }

    @Override
    public int getSubItemViewType(int position) {
        // Every position returns the same view type, so any pooled holder fits any position.
        return 688;
    }

    @Nullable
    @Override
    public BaseViewHolder createSubViewHolder(ViewGroup parent, int viewType) {
        if (!pool.isEmpty()) {
            GeneralItemViewHolder generalViewHolder = pool.iterator().next();
            // Pooled holders are built with a null adapter, so this must run before binding uses
            // the adapter.
            generalViewHolder.setAdapter(this);
            pool.remove(generalViewHolder);
            return generalViewHolder;
        }
        return new GeneralItemViewHolder(this, parent.getContext());
    }

    public static void fillPool(int count, Context context) {
        // The pool size is capped at 35: a count of 50 builds 35 holders, and a count of 0 only
        // empties the pool.
        int minNum = Math.min(count, 35);
        // Clearing first drops holders left over from an earlier fill that were never handed out.
        pool.clear();
        for (int i = 0; i < minNum; i++) {
            pool.add(new GeneralItemViewHolder(null, context));
        }
    }

    public SparseArray<Integer> getTempData() {
        return tempData;
    }
}
