/*
 * Stand-in for SeizeRecyclerView's root adapter SeizeRecyclerAdapter: a RecyclerView adapter made
 * of sub-adapters (SeizeAdapter) laid one after another. It maps each adapter position to a
 * sub-adapter and its sub-position (the SeizePosition), passes the sub-adapters' view types on
 * unchanged (the app keeps them apart, e.g. 733 and 100 on the Wi-Fi screen, and sizes the pool of
 * the grid's 688), lets the sub-adapter build the holder and binds the holder with its seize
 * position.
 */
package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SeizeRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<SeizeAdapter> subAdapters = new ArrayList<>();
    /** The sub-adapter that gave each view type. */
    private final SparseArray<SeizeAdapter> typeOwners = new SparseArray<>();

    public void setSeizeAdapters(SeizeAdapter... adapters) {
        subAdapters.clear();
        subAdapters.addAll(Arrays.asList(adapters));
        for (SeizeAdapter adapter : adapters) {
            adapter.parent = this;
        }
        notifyDataSetChanged();
    }

    public void setSubAdapters(SeizeAdapter[] adapters) {
        setSeizeAdapters(adapters);
    }

    public List<SeizeAdapter> getSeizeAdapters() {
        return subAdapters;
    }

    int offsetOf(SeizeAdapter adapter) {
        int offset = 0;
        for (SeizeAdapter sub : subAdapters) {
            if (sub == adapter) {
                return offset;
            }
            offset += sub.getItemCount();
        }
        return offset;
    }

    private int subIndexOf(int position) {
        int offset = 0;
        for (int i = 0; i < subAdapters.size(); i++) {
            int count = subAdapters.get(i).getItemCount();
            if (position < offset + count) {
                return i;
            }
            offset += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (SeizeAdapter sub : subAdapters) {
            count += sub.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        SeizeAdapter sub = subAdapters.get(subIndexOf(position));
        int localType = sub.getSubItemViewType(position - offsetOf(sub));
        typeOwners.put(localType, sub);
        return localType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return typeOwners.get(viewType).createSubViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SeizeAdapter sub = subAdapters.get(subIndexOf(position));
        SeizePosition seizePosition = new SeizePosition(position - offsetOf(sub));
        holder.setSeizePosition(seizePosition);
        holder.onBindViewHolder(holder, seizePosition);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }
}
