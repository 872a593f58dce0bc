/*
 * Draws one row of the network list: binding writes the SSID and a saved label. The two update
 * methods put a lock icon left of the SSID and a signal icon right of the label, each choosing a
 * focus or default variant from itemView.hasFocus(). Focus changes repeat the icon updates and
 * adjust colours and spacing, and clicks report the row index to the adapter's ItemListener. Every
 * read of the item goes through adapter.getItem with the holder's current index, guarded against
 * an index outside the list.
 */
package com.dalsaria.launcher.ui.set.wifi.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.set.wifi.adapter.WifiListAdapter;
import com.dalsaria.launcher.util.ConfigUtil;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class WifiListHolder extends BaseViewHolder
        implements View.OnClickListener, View.OnFocusChangeListener {
    private WifiListAdapter adapter;
    private FitTextView leftTv;
    private FitTextView rightTv;
    private FitImageView focusIv;

    public WifiListHolder(WifiListAdapter adapter, ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_wifi_list, viewGroup, false));
        this.adapter = adapter;
        itemView.setOnFocusChangeListener(this);
        itemView.setOnClickListener(this);
        leftTv = itemView.findViewById(R.id.adapter_wifi_list_left_tv);
        rightTv = itemView.findViewById(R.id.adapter_wifi_list_right_tv);
        focusIv = itemView.findViewById(R.id.adapter_wifi_list_focus_iv);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // An index at or above the list size has no item (for example 5 in a 5-item list), so
        // focus styling is skipped entirely.
        if (getSeizePosition().getSubSourcePosition() >= adapter.getList().size()) {
            return;
        }
        leftTv.setTextColor(hasFocus ? Color.parseColor("#333333") : Color.parseColor("#F1F1F1"));
        // The icon methods read focus from itemView rather than from the argument, so they match
        // the new focus state.
        updateSignalIcon();
        updateEncryptIcon();
        rightTv.setTextColor(hasFocus ? Color.parseColor("#333333") : Color.parseColor("#F1F1F1"));
        focusIv.setSelected(hasFocus);
        focusIv.setGonPaddingLeft(hasFocus ? 0 : 30);
        focusIv.setGonPaddingRight(hasFocus ? 0 : 30);
        // Margins shrink from 84 to 54 while the focus image loses its 30 padding on each side,
        // keeping the text aligned with the highlight.
        leftTv.setGonMarginLeft(hasFocus ? 54 : 84);
        rightTv.setGonMarginRight(hasFocus ? 54 : 84);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition position) {
        WifiInfo wifiInfo = adapter.getItem(position.getSubSourcePosition());
        if (wifiInfo == null) {
            return;
        }
        leftTv.setText(wifiInfo.SSID);
        updateSignalIcon();
        updateEncryptIcon();
        // Unsaved networks get an empty label, which clears text left over from a row this holder
        // showed before.
        rightTv.setText(wifiInfo.isSaved ? "已保存" : "");
    }

    private void updateEncryptIcon() {
        // The same bound check as in onFocusChange is needed here because this method also runs
        // from focus events, outside binding.
        if (getSeizePosition().getSubSourcePosition() >= adapter.getList().size()) {
            return;
        }
        WifiInfo wifiInfo = adapter.getItem(getSeizePosition().getSubSourcePosition());
        if (wifiInfo == null) return;
        // Encryption picks the lock or open icon first, then focus picks the variant, giving four
        // possible drawables.
        int resId = wifiInfo.isEncrypted ? itemView.hasFocus() ? R.drawable.ic_wifi_encrypted_focus
                : R.drawable.ic_wifi_encrypted_default
                : itemView.hasFocus() ? R.drawable.ic_wifi_unencrypted_focus
                : R.drawable.ic_wifi_unencrypted_default;
        leftTv.setGonDrawableLeft(ConfigUtil.getDrawable(resId), 20, 48, 48);
    }

    private void updateSignalIcon() {
        if (getSeizePosition().getSubSourcePosition() >= adapter.getList().size()) {
            return;
        }
        WifiInfo wifiInfo = adapter.getItem(getSeizePosition().getSubSourcePosition());
        if (wifiInfo == null) {
            return;
        }
        int resId;
        // Same thresholds as the connected row: a level of -72 has magnitude 72, which fails < 70
        // and passes < 80, so the 80 icon is shown.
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
        rightTv.setGonDrawableRight(ConfigUtil.getDrawable(resId), 20, 48, 48);
    }


    @Override
    public void onClick(View v) {
        WifiListAdapter.ItemListener clickListener = adapter.getClickListener();
        if (clickListener != null) {
            // A null item means nothing is reported, so the listener only ever receives indexes of
            // present items.
            WifiInfo wifiInfo = adapter.getItem(getSeizePosition().getSubSourcePosition());
            if (wifiInfo == null) {
                return;
            }
            clickListener.onItemClick(v, getSeizePosition().getSubSourcePosition());
        }
    }
}
