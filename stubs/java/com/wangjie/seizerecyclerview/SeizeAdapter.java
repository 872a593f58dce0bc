/*
 * Stand-in for SeizeRecyclerView's sub-adapter SeizeAdapter. Several of them are joined in one
 * root adapter SeizeRecyclerAdapter; each one gives its item count, the view type of a
 * sub-position (getSubItemViewType) and builds holders for its view types (createSubViewHolder).
 * Change notifications go to the root adapter, shifted by the items of the sub-adapters before
 * this one.
 */
package com.wangjie.seizerecyclerview;

import android.view.ViewGroup;

public abstract class SeizeAdapter<VH extends BaseViewHolder> {
    SeizeRecyclerAdapter parent;

    public abstract int getItemCount();

    public abstract int getSubItemViewType(int subPosition);

    public abstract VH createSubViewHolder(ViewGroup parent, int viewType);

    public void notifyDataSetChanged() {
        if (parent != null) {
            parent.notifyDataSetChanged();
        }
    }

    public void notifyItemChanged(int subPosition) {
        if (parent != null) {
            parent.notifyItemChanged(parent.offsetOf(this) + subPosition);
        }
    }
}
