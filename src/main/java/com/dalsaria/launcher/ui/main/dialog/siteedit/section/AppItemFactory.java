/*
 * Creates AppItemViewHolder sections for the outer list. Each holder gets the shared list of
 * AppInfoVmGroups to read its section from by position, and the listener is set on every holder
 * before it is returned.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.section;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroups;
import com.wangjie.seizerecyclerview.a.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class AppItemFactory extends ViewHolderOwner {
    private BaseListData<AppInfoVmGroups> adapter;
    private AppItemViewHolder.AppItemListener  listener;

    public AppItemFactory(Context context,BaseListData<AppInfoVmGroups> adapter,AppItemViewHolder.AppItemListener listener) {
        super(context);
        this.adapter =adapter;
        this.listener=listener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // All sections share the same BaseListData, so each holder picks its section from it by
        // its own position at bind time.
        AppItemViewHolder holder =new AppItemViewHolder(parent, adapter);
        holder.setListener(listener);
        return holder;
    }
}
