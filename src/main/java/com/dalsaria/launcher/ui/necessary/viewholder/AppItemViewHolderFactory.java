/*
 * Creates an AppItemViewHolder for each parent the recycler asks for, giving every holder the same
 * AppAdapter so it can look up its view model and the item count by position.
 */
package com.dalsaria.launcher.ui.necessary.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.necessary.adapter.AppAdapter;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;

public class AppItemViewHolderFactory extends com.wangjie.seizerecyclerview.a.ViewHolderOwner {

    AppAdapter adapter;

    public AppItemViewHolderFactory(AppAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new AppItemViewHolder(parent, adapter);
    }
}
