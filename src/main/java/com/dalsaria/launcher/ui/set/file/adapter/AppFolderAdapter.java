/*
 * List adapter for UpLoadUsedApp entries. It creates an AppFolderViewHolder per row and passes
 * itself, so each holder reads entries from this adapter's list.
 */
package com.dalsaria.launcher.ui.set.file.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.base.adapter.BaseListAdapter;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.tvlauncher.bean.UpLoadUsedApp;

public class AppFolderAdapter extends BaseListAdapter<UpLoadUsedApp> {

    private BaseViewHolder.ItemEventListener listener;

    public AppFolderAdapter(BaseViewHolder.ItemEventListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public com.wangjie.seizerecyclerview.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final AppFolderViewHolder viewHolder = new AppFolderViewHolder(parent, this);
        // Every holder gets the same item listener, which receives clicks from both key presses
        // and touches.
        viewHolder.setListener(listener);
        return viewHolder;
    }
}
