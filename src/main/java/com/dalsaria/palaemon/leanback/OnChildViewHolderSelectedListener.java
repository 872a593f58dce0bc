/*
 * Told by a BaseGridView whenever its selected position changes: when a child takes focus, when
 * the first layout selects position 0, and on setSelectedPosition. subposition is always 0 here
 * (one focus area per item).
 */
package com.dalsaria.palaemon.leanback;

import android.support.v7.widget.RecyclerView;

public interface OnChildViewHolderSelectedListener {

    /**
     * @param child the holder at position, or null when it is not laid out yet
     */
    void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition);
}
