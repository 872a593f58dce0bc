/*
 * Adapter of WallpaperLikeDialog: the wallpaper categories in rows of getSpanCount() items. The
 * list holds the categories themselves; an adapter item is one row, so the row of the category at
 * position p is p / getSpanCount().
 */
package com.dalsaria.launcher.ui.wallpaper.autoset.adapter;

import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapter2;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;

public class AutoSetAdapter extends BaseAdapter2<WallpaperTitleBean> {

    private static final int SPAN_COUNT = 4;

    private final BaseViewHolder.ItemActionListener listener;

    public AutoSetAdapter(BaseViewHolder.ItemActionListener listener) {
        super(SPAN_COUNT);
        this.listener = listener;
    }

    @Override
    public com.wangjie.seizerecyclerview.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSetViewHolder holder = new AutoSetViewHolder(this, parent);
        holder.setListener(listener);
        return holder;
    }

    public int getSpanCount() {
        return getPageSize();
    }
}
