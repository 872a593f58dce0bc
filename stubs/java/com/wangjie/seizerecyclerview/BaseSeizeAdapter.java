/*
 * Stand-in for SeizeRecyclerView's plain sub-adapter base BaseSeizeAdapter: the subclass gives
 * the item count (getSourceItemCount), the view type of a position (getSubItemViewType, also
 * reached as getItemViewType) and builds holders (createSubViewHolder, also reached as
 * createViewHolder / onCreateViewHolder).
 */
package com.wangjie.seizerecyclerview;

import android.view.ViewGroup;

public abstract class BaseSeizeAdapter extends SeizeAdapter<BaseViewHolder> {

    public abstract int getSourceItemCount();

    @Override
    public int getItemCount() {
        return getSourceItemCount();
    }

    @Override
    public int getSubItemViewType(int position) {
        return getItemViewType(position);
    }

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder createSubViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
