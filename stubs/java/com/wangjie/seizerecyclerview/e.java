/*
 * Stand-in for SeizeRecyclerView's sub-adapter (obfuscated name e). Several of them are joined in
 * one root adapter a_2; each one gives its item count, the view type of a sub-position (aT) and
 * builds holders for its view types (c). Change notifications go to the root adapter, shifted by
 * the items of the sub-adapters before this one.
 */
package com.wangjie.seizerecyclerview;

import android.view.ViewGroup;

public abstract class e<VH extends c_2> {
    a_2 parent;

    public abstract int getItemCount();

    public abstract int aT(int subPosition);

    public abstract VH c(ViewGroup parent, int viewType);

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
