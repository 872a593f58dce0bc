/*
 * Outer list of the "TV necessary" screen: one row (AppTypeViewHolder) per app category
 * (RecommendAppBeanVm). Each bound row hands back its inner AppAdapter under the row index, so
 * the screen can update an app's row even when the row's holder is off screen.
 */
package com.dalsaria.launcher.ui.necessary.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.necessary.viewholder.AppTypeViewHolder;
import com.dalsaria.launcher.ui.necessary.vm.RecommendAppBeanVm;
import com.wangjie.seizerecyclerview.a.CommonMultiSeizeAdapter;

public class RecommendAdapter extends CommonMultiSeizeAdapter<RecommendAppBeanVm> {

    private final SparseArray<AppAdapter> adapters = new SparseArray<>();

    @Override
    public com.wangjie.seizerecyclerview.BaseViewHolder createSubViewHolder(ViewGroup parent, int viewType) {
        return new AppTypeViewHolder(parent, this);
    }

    public void putAdapter(int position, AppAdapter adapter) {
        adapters.put(position, adapter);
    }

    public SparseArray<AppAdapter> getAdapters() {
        return adapters;
    }
}
