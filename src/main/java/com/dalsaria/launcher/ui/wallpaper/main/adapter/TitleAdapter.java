/*
 * Adapts the wallpaper title list for a focus-driven TV list. Each created row holder gets a
 * listener wrapper that forwards moves and focus to the outer listener, and forwards a selection
 * only when it differs from the last one. Separately, positions marked by markSelected are kept in
 * a SparseIntArray that row holders read to style rows and clear on vertical moves.
 */
package com.dalsaria.launcher.ui.wallpaper.main.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.ui.base.adapter.BaseListAdapter;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.wallpaper.main.holder.TitleViewHolder;

@SuppressWarnings("ALL")
public class TitleAdapter extends BaseListAdapter<WallpaperTitleBean> {
    private BaseViewHolder.ItemActionListener listener;
    public TitleAdapter(BaseViewHolder.ItemActionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public com.wangjie.seizerecyclerview.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TitleViewHolder holder = new TitleViewHolder(TitleAdapter.this, parent);
        holder.setItemActionListener(new BaseViewHolder.ItemActionListener() {
            @Override
            public boolean onMoveRight(int position) {
                return listener.onMoveRight(position);
            }

            @Override
            public void onItemSelected(View view, int position) {
                // Re-selecting the current row triggers no second callback; because the field
                // starts at -1, the first selection, even of row 0, goes through.
                if (selectedPosition == position) {
                    return;
                }
                selectedPosition = position;
                listener.onItemSelected(view, position);
                Log.i("WallpaperTitleAdapter", "执行了一次选择" + position);
                // selectListener is notified only when set, and after the outer listener.
                if (selectListener != null) {
                    selectListener.onItemClick(view, position);
                }
            }

            @Override
            public void onItemFocus(int position) {
                listener.onItemFocus(position);
            }
        });
        return holder;
    }

    /**
     * 标题选中位置
     */
    private int selectedPosition = -1;

    /**
     * 标记某个位置的数据被选择
     */
    public void markSelected(int position) {
        // Key and value are both the position; holders only test presence with a default of -1, so
        // marking twice just overwrites the entry.
        selectedPositions.put(position, position);
    }

    /**
     * 存放已经选择的
     */
    private SparseIntArray selectedPositions = new SparseIntArray();

    public SparseIntArray getSelectedPositions() {
        return selectedPositions;
    }
}
