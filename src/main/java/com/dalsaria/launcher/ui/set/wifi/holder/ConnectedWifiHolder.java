/*
 * Draws the single connected-network row: binding shows the SSID and a connecting or connected
 * label. Focus changes swap colours, icons and spacing, and both binding and focus end in
 * updateSignalIcon, which picks a loading animation while the adapter reports connecting and a
 * signal-strength icon otherwise. A click opens a WifiInfoDialog for the stored info and forwards
 * its cancel-save callback to the adapter's Listener as onForgetWifi. The info, the connecting
 * flag and the listener are all read from the adapter at call time, so a change to them shows only
 * after a rebind or a focus change.
 */
package com.dalsaria.launcher.ui.set.wifi.holder;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.set.wifi.adapter.ConnectedWifiAdapter;
import com.dalsaria.launcher.ui.set.wifi.dialog.WifiInfoDialog;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class ConnectedWifiHolder extends BaseViewHolder
        implements View.OnClickListener, View.OnFocusChangeListener {
    private final ConnectedWifiAdapter adapter;
    private FitImageView statusIv;
    private FitTextView leftTv;
    private FitTextView rightTv;
    private FitImageView focusIv;
    private FitImageView rightIv;

    public ConnectedWifiHolder(ConnectedWifiAdapter adapter, ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_wifi_connected, viewGroup, false));
        this.adapter = adapter;
        // The holder is its own focus and click listener, so each row has one instance handling
        // both.
        itemView.setOnFocusChangeListener(this);
        itemView.setOnClickListener(this);
        statusIv = itemView.findViewById(R.id.adapter_wifi_connected_status_iv);
        leftTv = itemView.findViewById(R.id.adapter_wifi_connected_left_tv);
        rightTv = itemView.findViewById(R.id.adapter_wifi_connected_right_tv);
        focusIv = itemView.findViewById(R.id.adapter_wifi_connected_focus_iv);
        rightIv = itemView.findViewById(R.id.adapter_wifi_connected_right_iv);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition position) {
        // getSourceItemCount() is 0 only when the adapter holds no info, and returning here avoids reading the
        // SSID of a null WifiInfo.
        if (adapter.getSourceItemCount() == 0) {
            return;
        }
        WifiInfo wifiInfo = adapter.getWifiInfo(position.getSubSourcePosition());
        statusIv.setImageResource(R.drawable.ic_wifi_current_default);
        leftTv.setText(wifiInfo.SSID);
        rightTv.setText(adapter.isConnecting() ? "正在连接" : "已连接");
        updateSignalIcon();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        leftTv.setTextColor(hasFocus ? Color.parseColor("#333333") : Color.parseColor("#F1F1F1"));
        statusIv.setImageResource(hasFocus ? R.drawable.ic_wifi_current_focus : R.drawable.ic_wifi_current_default);
        rightTv.setTextColor(hasFocus ? Color.parseColor("#333333") : Color.parseColor("#F1F1F1"));
        focusIv.setSelected(hasFocus);
        // Focus removes the 30 side padding of the focus image, and the two icon margins drop from
        // 84 to 54, the same 30, so the icons move with the widened highlight.
        focusIv.setGonPaddingLeft(hasFocus ? 0 : 30);
        focusIv.setGonPaddingRight(hasFocus ? 0 : 30);
        statusIv.setGonMarginLeft(hasFocus ? 54 : 84);
        rightIv.setGonMarginRight(hasFocus ? 54 : 84);
        // Called after the colours, so the icon, which checks itemView.hasFocus(), is chosen in
        // the same pass as the text colours.
        updateSignalIcon();
    }

    private void updateSignalIcon() {
        rightIv.setImageDrawable(null);
        // This default stays when the adapter is not connecting and holds no info.
        int resId = R.drawable.ic_wifi_signal_strength_50_default;
        if (adapter.isConnecting()) {
            resId = itemView.hasFocus() ? R.drawable.anim_wifi_loading_focus
                    : R.drawable.anim_wifi_loading_default;
        } else {
            final WifiInfo wifiInfo = adapter.getWifiInfo(getSeizePosition().getSubSourcePosition());
            if (wifiInfo != null) {
                // Buckets by the magnitude of level: for level -55 the magnitude is 55, which
                // fails < 50 and passes < 60, giving the 60 icon. A magnitude of 80 or more falls
                // through to the 100 icon, and each bucket has a focus and a default variant.
                if (Math.abs(wifiInfo.level) < 50) {
                    resId = itemView.hasFocus() ? R.drawable.ic_wifi_signal_strength_50_focus :
                            R.drawable.ic_wifi_signal_strength_50_default;
                } else if (Math.abs(wifiInfo.level) < 60) {
                    resId = itemView.hasFocus() ? R.drawable.ic_wifi_signal_strength_60_focus :
                            R.drawable.ic_wifi_signal_strength_60_default;
                } else if (Math.abs(wifiInfo.level) < 70) {
                    resId = itemView.hasFocus() ? R.drawable.ic_wifi_signal_strength_70_focus :
                            R.drawable.ic_wifi_signal_strength_70_default;
                } else if (Math.abs(wifiInfo.level) < 80) {
                    resId = itemView.hasFocus() ? R.drawable.ic_wifi_signal_strength_80_focus :
                            R.drawable.ic_wifi_signal_strength_80_default;
                } else {
                    resId = itemView.hasFocus() ? R.drawable.ic_wifi_signal_strength_100_focus :
                            R.drawable.ic_wifi_signal_strength_100_default;
                }
            }
        }
        rightIv.setImageResource(resId);
        // Only an AnimationDrawable is started or stopped, so a static signal icon skips this, and
        // a loading drawable runs while the adapter reports connecting.
        if (rightIv.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) rightIv.getDrawable();
            if (adapter.isConnecting()) {
                anim.start();
            } else {
                anim.stop();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The dialog copies the connecting flag at click time and does not see later changes made
        // through setConnecting.
        WifiInfo wifiInfo = adapter.getWifiInfo(getSeizePosition().getSubSourcePosition());
        WifiInfoDialog infoDialog = new WifiInfoDialog(itemView.getContext(), wifiInfo, adapter.isConnecting());
        infoDialog.setListener(((view, info) -> {
            // The listener is read when the dialog calls back, not when the row was clicked, so a
            // listener set or cleared in between is honoured.
            if (adapter.getClickListener() != null) {
                adapter.getClickListener().onForgetWifi(view, info);
            }
        }));
        infoDialog.show();
    }
}
