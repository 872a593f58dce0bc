/*
 * Supplies AppViewHolder instances for the paged grid. Every holder it creates shares the
 * adapter's AppGroupList and reports to its single OnAppItemListener.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.page;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.main.dialog.group.AppGroupList;
import com.wangjie.seizerecyclerview.a.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class AppGridAdapter extends ViewHolderOwner {
    private AppGroupList appList;
    private AppViewHolder.OnAppItemListener listener;
    public AppGridAdapter(Context context,AppGroupList appList,AppViewHolder.OnAppItemListener listener) {
        super(context);
        this.appList =  appList;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // The listener is attached right after construction, so a holder never reaches bind
        // without its callback set.
        AppViewHolder holder =new AppViewHolder(parent,appList);
        holder.setListener(listener);
        return holder;
    }
}
