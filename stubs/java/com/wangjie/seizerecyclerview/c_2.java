/*
 * Stand-in for SeizeRecyclerView's view holder base (obfuscated name c_2). The root adapter a_2
 * stores the seize position before each bind and then calls onBindViewHolder(this, position);
 * onViewDetachedFromWindow() is called when the holder's view leaves the RecyclerView.
 */
package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class c_2 extends RecyclerView.ViewHolder {
    private f seizePosition;

    public c_2(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(c_2 holder, f position);

    public void onViewDetachedFromWindow() {
    }

    public f getSeizePosition() {
        return seizePosition;
    }

    void setSeizePosition(f seizePosition) {
        this.seizePosition = seizePosition;
    }
}
