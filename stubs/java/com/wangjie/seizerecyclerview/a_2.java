/*
 * Stand-in for SeizeRecyclerView's root adapter (obfuscated name a_2): a RecyclerView adapter made
 * of sub-adapters (e) laid one after another. It maps each adapter position to a sub-adapter and
 * its sub-position (the seize position f), passes the sub-adapters' view types on unchanged (the
 * app keeps them apart, e.g. 733 and 100 on the Wi-Fi screen, and sizes the pool of the grid's 688),
 * lets the sub-adapter build the holder and binds the holder with its seize position.
 */
package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a_2 extends RecyclerView.Adapter<c_2> {
    private final List<e> subAdapters = new ArrayList<>();
    /** The sub-adapter that gave each view type. */
    private final SparseArray<e> typeOwners = new SparseArray<>();

    public void a(e... adapters) {
        subAdapters.clear();
        subAdapters.addAll(Arrays.asList(adapters));
        for (e adapter : adapters) {
            adapter.parent = this;
        }
        notifyDataSetChanged();
    }

    public void setSubAdapters(e[] adapters) {
        a(adapters);
    }

    public void setSeizeAdapters(e... adapters) {
        a(adapters);
    }

    public List<e> yi() {
        return subAdapters;
    }

    int offsetOf(e adapter) {
        int offset = 0;
        for (e sub : subAdapters) {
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
        for (e sub : subAdapters) {
            count += sub.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        e sub = subAdapters.get(subIndexOf(position));
        int localType = sub.aT(position - offsetOf(sub));
        typeOwners.put(localType, sub);
        return localType;
    }

    @Override
    public c_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return typeOwners.get(viewType).c(parent, viewType);
    }

    @Override
    public void onBindViewHolder(c_2 holder, int position) {
        e sub = subAdapters.get(subIndexOf(position));
        f seizePosition = new f(position - offsetOf(sub));
        holder.setSeizePosition(seizePosition);
        holder.onBindViewHolder(holder, seizePosition);
    }

    @Override
    public void onViewDetachedFromWindow(c_2 holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }
}
