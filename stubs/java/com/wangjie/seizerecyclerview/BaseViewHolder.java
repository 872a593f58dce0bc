/*
 * Stand-in for SeizeRecyclerView's view holder base BaseViewHolder. The root adapter
 * SeizeRecyclerAdapter stores the seize position before each bind and then calls
 * onBindViewHolder(this, position); onViewDetachedFromWindow() is called when the holder's view
 * leaves the RecyclerView.
 */
package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private SeizePosition seizePosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(BaseViewHolder holder, SeizePosition position);

    public void onViewDetachedFromWindow() {
    }

    public SeizePosition getSeizePosition() {
        return seizePosition;
    }

    void setSeizePosition(SeizePosition seizePosition) {
        this.seizePosition = seizePosition;
    }
}
