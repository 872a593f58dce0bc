/*
 * Binds one used-app row, showing an icon loaded from getAppico and the entry's title. It reports
 * activation to the item listener that AppFolderAdapter sets, passing getSeizePosition().getSubSourcePosition().
 * Center or enter presses and touch downs both fire onItemClick. Focus changes show a focus frame
 * and shift the icon and name.
 */
package com.dalsaria.launcher.ui.set.file.adapter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.UpLoadUsedApp;
import com.wangjie.seizerecyclerview.SeizePosition;

public class AppFolderViewHolder extends com.dalsaria.launcher.ui.base.holder.BaseViewHolder implements View.OnFocusChangeListener, View.OnKeyListener {

    private AppFolderAdapter adapter;
    private FitTextView nameView;
    private FitImageView iconFiv;
    private FitImageView focusView;

    /**
     * Makes the unfocused style apply once per touch sequence, until action 10 restores the
     * focused style.
     */
    private boolean touchHandled = false; // 是否点击时模拟出焦点状态

    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onTouchAction(View view, int action) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (listener != null) {
                        // Touch down fires the item click at once, before the style change.
                        listener.onItemClick(view, getSeizePosition().getSubSourcePosition());
                    }
                    if (!touchHandled) {
                        touchHandled = true;
                        onFocusChange(view, false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case 7:
                case 9:
                    if (!touchHandled) {
                        touchHandled = true;
                        onFocusChange(view, false);
                    }
                    break;
                case 10:
                    touchHandled = false;
                    onFocusChange(view, true);
                    break;
            }
        }
    });

    public AppFolderViewHolder(ViewGroup parent, AppFolderAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_edit_app_folder, parent, false));
        this.adapter = adapter;

        focusView = itemView.findViewById(R.id.adapter_edit_app_folder_focus_fiv);
        iconFiv = itemView.findViewById(R.id.adapter_edit_app_folder_icon_fiv);
        nameView = itemView.findViewById(R.id.adapter_edit_app_folder_name_ftv);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, SeizePosition position) {
        // Listeners are reattached on every bind; setting them again replaces the earlier ones.
        itemView.setOnFocusChangeListener(this);
        itemView.setOnKeyListener(new ClickListenerWrapper(this));
        itemView.setOnTouchListener(touchListener);

        // The entry is read from the adapter's list at position.getSubSourcePosition().
        UpLoadUsedApp item = adapter.getList().get(position.getSubSourcePosition());
        ImageLoader.getInstance().load(ImageRequest.builder().url(item.getAppico()).into(iconFiv).build(itemView.getContext()));
        nameView.setText(item.getApptitle());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus shows the frame and moves icon and name left by 30: the icon margin goes from 80
        // to 50 and the name margin from 160 to 130.
        focusView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        nameView.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        iconFiv.setGonMarginLeft(hasFocus ? 50 : 80);
        nameView.setGonMarginLeft(hasFocus ? 130 : 160);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up events and other keys return false, so normal navigation continues.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER
                && keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // startTracking lets the framework track this press as a possible long press.
        event.startTracking();
        // Only the first down event clicks. Repeats while the key is held are consumed without
        // clicking.
        if (event.getRepeatCount() == 0) {
            if (listener != null) {
                listener.onItemClick(v, getSeizePosition().getSubSourcePosition());
            }
        }
        return true;
    }
}
