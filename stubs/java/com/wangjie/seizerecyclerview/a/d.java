/*
 * Stand-in for SeizeRecyclerView's view holder owner (obfuscated name a.d): builds the holders of
 * one view type of a list sub-adapter (a.c_2). onParentViewDetachedFromWindow() is called when the
 * RecyclerView the list is attached to leaves the window.
 */
package com.wangjie.seizerecyclerview.a;

import android.content.Context;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.c_2;

public abstract class d {
    private final Context context;

    public d(Context context) {
        this.context = context;
    }

    public abstract c_2 createViewHolder(ViewGroup parent);

    public void onParentViewDetachedFromWindow() {
    }
}
