/*
 * Binds one page of wallpaper cells: each child of the item view is a FitWallpaperItemView cell,
 * filled in order from the adapter's page at this holder's sub-source position. Cells report
 * clicks and focus with a global index, page times page size plus cell index, and also store that
 * index in the adapter's tags under one key. On a later bind a stored index picks the cell that
 * should take focus, and that cell clears the tags, so later cells read -1 and focus is requested
 * once per stored index.
 */
package com.dalsaria.launcher.ui.wallpaper.main.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitWallpaperItemView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperAdapter;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.util.List;

@SuppressWarnings("ALL")
public class WallpaperItemViewHolder extends BaseViewHolder {
    private WallpaperAdapter adapter;

    public WallpaperItemViewHolder(WallpaperAdapter adapter, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallpaper_item, null));
        this.adapter = adapter;
    }

    @Override
    public void bindItem(BaseViewHolder holder, SeizePosition seizePosition) {

        //1.事先隐藏所有用来显示的控件
        for (int i = 0; i < ((ViewGroup) itemView).getChildCount(); i++) {
            ((ViewGroup) itemView).getChildAt(i).setVisibility(View.INVISIBLE);
        }

        //2.获取到一页所有的VM，绑定数据并设置监听
        List<WallpaperBeanVm> temp = adapter.getPage(getSeizePosition().getSubSourcePosition());
        // Children past the page's size stay hidden by the loop above, which matters on a short
        // last page; the item view must have at least as many children as the page holds.
        for (int i = 0; i < temp.size(); i++) {
            WallpaperBean wallpaperBean = temp.get(i).getModel();
            FitWallpaperItemView fitWallpaperItemView = (FitWallpaperItemView) ((ViewGroup) itemView).getChildAt(i);
            fitWallpaperItemView.setTagEnabled(adapter.isSelectable());
            // Global index example: page 2 with page size 6 and cell 3 gives 15.
            fitWallpaperItemView.bindWallpaper(getSeizePosition().getSubSourcePosition() * adapter.getPageSize() + i, wallpaperBean);
            fitWallpaperItemView.setVisibility(View.VISIBLE);
            fitWallpaperItemView.setFocusable(true);

            // Copy of i that the anonymous callbacks can capture; they recompute the page position
            // when they fire, not at bind time.
            int itemIndex = i;
            ///1.点击事件
            fitWallpaperItemView.setClickCallback(new Consumer<View>() {
                @Override
                public void call(View view) {
                    // The tag is written only when a listener is set, after the click is reported.
                    if (onItemListener != null) {
                        onItemListener.onItemClick(view, getSeizePosition().getSubSourcePosition() * adapter.getPageSize() + itemIndex);
                        adapter.getTags().put(10000002, getSeizePosition().getSubSourcePosition() * adapter.getPageSize() + itemIndex);
                    }
                }
            });

            ///3.选中的焦点位置
            fitWallpaperItemView.setOnFocusCallback(new Consumer<View>() {
                @Override
                public void call(View view) {
                    if (onItemListener != null) {
                        onItemListener.onItemFocus(getSeizePosition().getSubSourcePosition() * adapter.getPageSize() + itemIndex);
                        adapter.getTags().put(10000002, getSeizePosition().getSubSourcePosition() * adapter.getPageSize() + itemIndex);
                    }

                }
            });

            ///4.勾选事件
            fitWallpaperItemView.setSelectState(temp.get(i).isSelect());

            ///5.根据adapter 存储的值 来获取到本页需要获取焦点的位置
            int setValue = (Integer) adapter.getTags().get(10000002, -1);

            //5.1 根据出入的值来判断是否获取策划按钮焦点
            if (setValue != -1) {
                // This cell's global index, compared with the stored target.
                int currentPosition = getSeizePosition().getSubSourcePosition() * adapter.getPageSize() + i;
                //5.2 先判断传入的不越界
                if (setValue > adapter.getList().size() - 1) {//传入的值超出了列表的最后长度
                    if (currentPosition == adapter.getList().size() - 1)
                    {
                        fitWallpaperItemView.requestFocus();
                        adapter.getTags().clear();
                    }

                    continue;
                }
                //5.3 设置当前的焦点
                if (setValue == adapter.getList().size() -1){
                    if (currentPosition == setValue) {
                        fitWallpaperItemView.requestFocus();
                        adapter.getTags().clear();
                    }
                }else if (currentPosition == setValue) {
                    fitWallpaperItemView.requestFocus();
                    adapter.getTags().clear();
                }


            }

        }

    }
}
