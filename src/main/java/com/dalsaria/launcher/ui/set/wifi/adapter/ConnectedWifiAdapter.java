/*
 * Holds at most one WifiInfo, a clone of what setWifiInfo receives, and shows it as a single row
 * built by ConnectedWifiHolder. The holder reads the stored info, the connecting flag and the
 * forget listener back through the getters. getSourceItemCount() returns 1 while info is stored and 0 after
 * clearWifiInfo, so the row appears and disappears with that state.
 */
package com.dalsaria.launcher.ui.set.wifi.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.set.wifi.holder.ConnectedWifiHolder;
import com.wangjie.seizerecyclerview.BaseSeizeAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class ConnectedWifiAdapter extends BaseSeizeAdapter {
    private WifiInfo wifiInfo;
    private Listener clickListener;
    /**
     * Starts true, so the row shows the connecting state until setConnecting(false) is called.
     */
    private boolean connecting = true;

    @Override
    public int getSubItemViewType(int i) {
        return 733;
    }

    @Nullable
    @Override
    public BaseViewHolder createSubViewHolder(ViewGroup viewGroup, int viewType) {
        // 733 matches the value getSubItemViewType returns for every index, so this is the only branch that builds
        // a holder.
        if (viewType == 733) {
            return new ConnectedWifiHolder(this, viewGroup);
        }
        return null;
    }

    /**
     * The index is ignored, so every row gets the same stored info.
     */
    public WifiInfo getWifiInfo(int i) {
        return wifiInfo;
    }

    @Override
    public int getSourceItemCount() {
        if (wifiInfo == null) {
            return 0;
        }
        return 1;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        // Cloning keeps later changes to the caller's object from reaching the displayed row.
        this.wifiInfo = wifiInfo.clone();
    }

    public interface Listener {
        void onForgetWifi(View view, WifiInfo wifiInfo);
    }

    public Listener getClickListener() {
        return clickListener;
    }

    public void setClickListener(Listener clickListener) {
        this.clickListener = clickListener;
    }

    public void clearWifiInfo() {
        this.wifiInfo = null;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }
}
