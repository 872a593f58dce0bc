/*
 * Stand-in for SeizeRecyclerView's plain sub-adapter base BaseSeizeAdapter: the subclass
 * gives the item count (oc), the view type of a position (aT, also reached as getItemViewType)
 * and builds holders (c, also reached as createViewHolder / onCreateViewHolder).
 */
package com.wangjie.seizerecyclerview;

import android.view.ViewGroup;

public abstract class BaseSeizeAdapter extends SeizeAdapter<BaseViewHolder> {

    public abstract int oc();

    @Override
    public int getItemCount() {
        return oc();
    }

    @Override
    public int aT(int position) {
        return getItemViewType(position);
    }

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder c(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
