/*
 * Binds one wallpaper title row and drives its focused and marked look from key, touch and focus
 * events. Two text views carry the same title: the second is shown only while focused and the
 * first otherwise, with a translucent background when the adapter marks the row. The right key
 * marks the row and calls the listener's onMoveRight; up or down clears every mark, except at the
 * list ends where the key is swallowed. Touch and hover events reuse onFocusChange to imitate
 * focus, so the holder stored in bindItem must exist before any event arrives.
 */
package com.dalsaria.launcher.ui.wallpaper.main.holder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.TitleAdapter;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.SeizePosition;

@SuppressWarnings("ALL")
public class TitleViewHolder extends BaseViewHolder implements View.OnFocusChangeListener, View.OnKeyListener {
    private TitleAdapter adapter;
    /**
     * The holder passed to bindItem; onFocusChange reads views through it, so it is null until the
     * first bind.
     */
    private BaseViewHolder holder;

    public TitleViewHolder(TitleAdapter adapter, ViewGroup parent) {
        super(parent, R.layout.adapter_wallpaper_title);
        this.adapter = adapter;
    }

    @SuppressLint("CheckResult")
    @Override
    public void bindItem(BaseViewHolder holder, SeizePosition seizePosition) {
        this.holder = holder;

        // Both text views get the title of the adapter item at this row's sub-source position; the
        // focused copy starts hidden.
        holder.itemView.setFocusable(true);
        ((TextView) holder.getView(R.id.adpater_wallpaper_title_name_tv))
                .setText(adapter.getItem(getSeizePosition().getSubSourcePosition()).title);
        ((TextView) holder.getView(R.id.adpater_wallpaper_title_name_tv2))
                .setText(adapter.getItem(getSeizePosition().getSubSourcePosition()).title);
        holder.getView(R.id.adpater_wallpaper_title_name_tv2).setVisibility(View.GONE);

        // Listeners are reattached on every bind, replacing those from any earlier bind.
        holder.itemView.setOnTouchListener(touchListener);
        holder.itemView.setOnKeyListener(new ClickListenerWrapper(TitleViewHolder.this));
        holder.itemView.setOnFocusChangeListener(TitleViewHolder.this);

        // Only the first row gets a scaled top margin; other rows are set to 0 explicitly so a
        // reused row does not keep it.
        if (getSeizePosition().getSubSourcePosition() == 0)
            ((FitFrameLayout) holder.itemView).setGonMarginTop(Gonzalez.getInstance().scaleY(120));
        else
            ((FitFrameLayout) holder.itemView).setGonMarginTop(0);

        // Marked rows keep a translucent background on the unfocused text; unmarked rows get
        // transparent, which resets any background left from an earlier bind.
        if (adapter.getSelectedPositions().get(seizePosition.getSubSourcePosition(), -1) != -1) {
            holder.getView(R.id.adpater_wallpaper_title_name_tv2).setVisibility(View.GONE);
            holder.getView(R.id.adpater_wallpaper_title_name_tv).setVisibility(View.VISIBLE);
            holder.getView(R.id.adpater_wallpaper_title_name_tv)
                    .setBackgroundColor(Color.parseColor("#33F1F1F1"));

        } else {
            holder.getView(R.id.adpater_wallpaper_title_name_tv2).setVisibility(View.GONE);
            holder.getView(R.id.adpater_wallpaper_title_name_tv).setVisibility(View.VISIBLE);
            holder.getView(R.id.adpater_wallpaper_title_name_tv)
                    .setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.transparent));
        }

        /**
         * 3.绘制线条
         */
        holder.getView(R.id.wallpaper_title_line_view).setVisibility(seizePosition.getSubSourcePosition() == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Set when the unfocused look is applied and cleared on hover exit, which also applies the
     * focused look, so the unfocused look is applied once per hover cycle rather than on every
     * event.
     */
    private boolean touchHandled = false;
    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {

        @Override
        public void onTouchAction(View view, int action) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A press counts as a click at once, before the focus styling.
                    TitleViewHolder.this.onClick(view);
                    if (!touchHandled) {
                        touchHandled = true;
                        TitleViewHolder.this.onFocusChange(view, false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_HOVER_MOVE:
                case MotionEvent.ACTION_HOVER_ENTER:
                    if (!touchHandled) {
                        touchHandled = true;
                        TitleViewHolder.this.onFocusChange(view, false);
                    }
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    touchHandled = false;
                    TitleViewHolder.this.onFocusChange(view, true);
                    break;


            }
        }

    });

    /**
     * Reports a click with this row's sub-source position; does nothing when no listener is set.
     */
    private void onClick(View view) {

        if (onItemListener != null) {
            onItemListener.onItemClick(view, getSeizePosition().getSubSourcePosition());
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.i("sssssss", "keyCode" + keyCode);
        Log.i("sssssss", "getAction" + event.getAction());
        // Only key-down events act here; a left key-up is only logged.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The row is marked before onMoveRight, so when focus then leaves it the unfocused
            // branch of onFocusChange shows the marked background; the key is consumed.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    Log.i("sssssss", "right");
                    adapter.markSelected(getSeizePosition().getSubSourcePosition());
                    this.onItemListener.onMoveRight(getSeizePosition().getSubSourcePosition());
                    return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Up on the first row and down on the last row are consumed, so focus cannot leave
                // the list at its ends.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && getSeizePosition().getSubSourcePosition() == 0) {
                    return true;
                }
                if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode && (getSeizePosition().getSubSourcePosition() == (adapter.getItemCount()-1))) {
                    return true;
                }
                // Walks backward because removeAt shifts later entries down; each removed key is
                // notified so that row rebinds with a transparent background. Example: marks at
                // rows 1 and 4 remove index 1 (row 4) first, then index 0 (row 1). The event then
                // falls through unconsumed.
                for (int i = adapter.getSelectedPositions().size() - 1; i >= 0; i--) {
                    try {
                        int selected = adapter.getSelectedPositions().keyAt(i);
                        adapter.getSelectedPositions().removeAt(i);
                        adapter.notifyItemChanged(selected);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                onClick(v);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_UP) {
            Log.i("sssssss", "_LEFT");
        }

        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus swaps which text copy is visible and sets the text color on both copies, so
        // whichever copy shows has the matching color.
        holder.getView(R.id.adpater_wallpaper_title_name_tv2).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        holder.getView(R.id.adpater_wallpaper_title_name_tv).setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        ((TextView) holder.getView(R.id.adpater_wallpaper_title_name_tv2))
                .setTextColor(Color.parseColor(hasFocus ? "#333333" : "#80FFFFFF"));
        ((TextView) holder.getView(R.id.adpater_wallpaper_title_name_tv))
                .setTextColor(Color.parseColor(hasFocus ? "#333333" : "#80FFFFFF"));
        // Gaining focus reports the row as selected with its sub-source position.
        if (hasFocus) {
            if (onItemListener != null) {
                onItemListener.onItemSelected(v, getSeizePosition().getSubSourcePosition());
            }
        } else {
            // Losing focus restores the same marked or unmarked look that bindItem applies.
            if (adapter.getSelectedPositions().get(getSeizePosition().getSubSourcePosition(), -1) != -1) {
                holder.getView(R.id.adpater_wallpaper_title_name_tv2).setVisibility(View.GONE);
                holder.getView(R.id.adpater_wallpaper_title_name_tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.adpater_wallpaper_title_name_tv)
                        .setBackgroundColor(Color.parseColor("#33F1F1F1"));

            } else {
                holder.getView(R.id.adpater_wallpaper_title_name_tv2).setVisibility(View.GONE);
                holder.getView(R.id.adpater_wallpaper_title_name_tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.adpater_wallpaper_title_name_tv)
                        .setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.transparent));
            }
        }
    }
}
