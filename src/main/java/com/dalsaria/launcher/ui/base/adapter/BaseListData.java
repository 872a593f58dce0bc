/*
 * Before a list is handed to the multi-type seize adapter, drops every item whose view type has no
 * registered holder, according to hasViewHolderOwner.
 */
package com.dalsaria.launcher.ui.base.adapter;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;

public class BaseListData<T> extends com.wangjie.seizerecyclerview.a.CommonMultiSeizeAdapter<T> {
    private SparseArray<Object> tags = new SparseArray<>();

    @Override
    public void setList(List<T> list) {
        filterItems(list);
        super.setList(list);
    }

    /**
     * Removes entries in place through the iterator, so the caller's own list shrinks. The list
     * must be non-null and must support Iterator.remove.
     */
    private void filterItems(List<T> list) {
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (!hasViewHolderOwner(getItemViewType(iterator.next()))) {
                iterator.remove();
            }
        }
    }

}
