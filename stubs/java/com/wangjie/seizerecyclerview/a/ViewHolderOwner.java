/*
 * Stand-in for SeizeRecyclerView's view holder owner (ViewHolderOwner): builds the holders of
 * one view type of a list sub-adapter (CommonMultiSeizeAdapter). onParentViewDetachedFromWindow()
 * is called when the RecyclerView the list is attached to leaves the window.
 */
package com.wangjie.seizerecyclerview.a;

import android.content.Context;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.BaseViewHolder;

public abstract class ViewHolderOwner {
    private final Context context;

    public ViewHolderOwner(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder createViewHolder(ViewGroup parent);

    public void onParentViewDetachedFromWindow() {
    }
}
