/*
 * Supplies list rows of WifiInfo, each built as a WifiListHolder. The holder reads items back
 * through getItem and reports clicks to the listener set here, passing the row index rather than
 * the item.
 */
package com.dalsaria.launcher.ui.set.wifi.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.base.adapter.BaseListAdapter;
import com.dalsaria.launcher.ui.set.wifi.holder.WifiListHolder;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class WifiListAdapter extends BaseListAdapter<WifiInfo> {

    private WifiListAdapter.ItemListener clickListener;

    @Override
    public int getSubItemViewType(int i) {
        return 100;
    }

    @Nullable
    @Override
    public BaseViewHolder createSubViewHolder(ViewGroup viewGroup, int viewType) {
        // 100 is the value getSubItemViewType returns for every index, so all rows use WifiListHolder.
        if (viewType == 100) {
            return new WifiListHolder(this, viewGroup);
        }
        return null;
    }

    public void setClickListener(WifiListAdapter.ItemListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemListener {
        /**
         * The holder calls this only for rows whose item is non-null.
         */
        void onItemClick(View view, int position);
    }

    public WifiListAdapter.ItemListener getClickListener() {
        return clickListener;
    }
}
