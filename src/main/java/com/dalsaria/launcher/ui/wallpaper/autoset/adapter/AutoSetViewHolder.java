/*
 * One row of the like dialog: up to getSpanCount() FitSelectTypeView items. A click on an item
 * reports the item's position in the whole list through onItemFocusChange, which the dialog turns
 * into a like/unlike of that category.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitSelectTypeView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.util.List;

public class AutoSetViewHolder extends BaseViewHolder {
    private final AutoSetAdapter adapter;

    public AutoSetViewHolder(AutoSetAdapter adapter, ViewGroup parent) {
        super(parent, R.layout.adapter_auto_set_item);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, SeizePosition item) {
        ViewGroup row = (ViewGroup) itemView;
        int row0 = item.getSubSourcePosition() * adapter.getSpanCount();
        List<WallpaperTitleBean> titles = adapter.getPage(item.getSubSourcePosition());
        for (int i = 0; i < row.getChildCount(); i++) {
            FitSelectTypeView typeView = (FitSelectTypeView) row.getChildAt(i);
            if (i >= titles.size()) {
                typeView.setVisibility(View.INVISIBLE);
                typeView.setFocusable(false);
                continue;
            }
            final int position = row0 + i;
            typeView.setVisibility(View.VISIBLE);
            typeView.setFocusable(true);
            typeView.setItem(position, titles.get(i));
            typeView.setClickListener(view -> {
                if (listener != null) {
                    listener.onItemFocusChange(view, position);
                }
            });
        }
    }
}
