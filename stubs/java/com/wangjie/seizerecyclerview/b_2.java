/*
 * Stand-in for SeizeRecyclerView's plain sub-adapter base (obfuscated name b_2): the subclass
 * gives the item count (oc), the view type of a position (aT, also reached as getItemViewType)
 * and builds holders (c, also reached as createViewHolder / onCreateViewHolder).
 */
package com.wangjie.seizerecyclerview;

import android.view.ViewGroup;

public abstract class b_2 extends e<c_2> {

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
    public c_2 c(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    public c_2 createViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }

    public c_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
