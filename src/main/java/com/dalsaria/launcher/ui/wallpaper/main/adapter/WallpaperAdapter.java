/*
 * Adapts wallpaper view models for a paged grid: each created holder draws one page of items and
 * receives the shared item listener, and a selectable flag is kept for holders to read while
 * binding.
 */
package com.dalsaria.launcher.ui.wallpaper.main.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.base.adapter.BaseAdapter2;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.holder.WallpaperItemViewHolder;

@SuppressWarnings("ALL")
public class WallpaperAdapter extends BaseAdapter2<WallpaperBeanVm> {
    protected BaseViewHolder.ItemActionListener itemListener;
    private boolean selectable = true;

    public WallpaperAdapter(BaseViewHolder.ItemActionListener listener) {
        this.itemListener = listener;
    }

    @Override
    @Nullable
    public com.wangjie.seizerecyclerview.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WallpaperItemViewHolder itemViewHolder = new WallpaperItemViewHolder(WallpaperAdapter.this, parent);
        itemViewHolder.setItemActionListener(itemListener);
        return itemViewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        // Uses the position itself as the view type, so no two positions report the same type.
        return position;
    }

    /**
     * Holders read this flag in bindItem, so a change appears only after rows are rebound.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
