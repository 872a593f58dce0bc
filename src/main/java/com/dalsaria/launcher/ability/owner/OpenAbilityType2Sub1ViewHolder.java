/*
 * Image cell for one open-ability item. On each bind it looks up the item by its sub-source
 * position, loads the item's picture with Glide and wires focus, click and key listeners onto the
 * image view. Focus scales the view and shows a white outline, a click sends the open-ability
 * intent for the owning package, and vertical D-pad presses go to the pager callback. The callback
 * is held twice: detaching clears only the active copy, and each bind restores it from the
 * registered copy, so a holder that is reattached and rebound gets its callback back.
 */
package com.dalsaria.launcher.ability.owner;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.launcher.ability.Ability;
import com.dalsaria.launcher.ability.OpenAbilityUtils;
import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.util.ViewAnimUtil;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class OpenAbilityType2Sub1ViewHolder extends BaseViewHolder {

    private static final String TAG = "Type2Sub2ViewHolder";

    private BaseListData<Ability.Item> commonMultiSeizeAdapter;
    private GonImageView main;
    private String packageName;

    public OpenAbilityType2Sub1ViewHolder(BaseListData<Ability.Item> adapter, ViewGroup parent, String packageName) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_ability_type_2_sub_1, parent,false));
        this.commonMultiSeizeAdapter = adapter;
        main = itemView.findViewById(R.id.iv_main);
        this.packageName = packageName;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, SeizePosition payloads) {
        final Ability.Item item = commonMultiSeizeAdapter.getItem(getSeizePosition().getSubSourcePosition());
        // This restores the active callback that onViewDetachedFromWindow cleared. If
        // setCallback(null) has been called since, both fields are null, and vertical key presses
        // are consumed without being forwarded.
        callback = registeredCallback;

        main.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focused image grows to 1.029 times its size and returns to 1 when focus
                // leaves.
                ViewAnimUtil.scaleView(v, hasFocus ? 1.029f: 1f);
            }
        });
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the listener is made, so
                // it reflects where the holder sits at click time.
                OpenAbilityUtils.sendOpenAbilityIntent(main.getContext(), packageName,  item, getSeizePosition().getSubSourcePosition());
            }
        });
        // Four units of padding go on each side. The left and right values are converted with
        // scaleX and the top and bottom values with scaleY.
        int padding = Gonzalez.getInstance().scaleX(4);
        int paddingV = Gonzalez.getInstance().scaleY(4);
        main.setGonPadding(padding, paddingV, padding, paddingV);
        Glide.with(main.getContext()).load(item.getPicUrl()).into(main);


        main.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN events of D-pad down and up are handled. Both return true
                // even with no callback, so the press never reaches default focus handling. The
                // matching ACTION_UP events and every other key return false and keep their
                // default behaviour.
                if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(callback != null) {
                        callback.onKeyDown();
                    }
                    return true;
                }else if(keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(callback != null) {
                        callback.onKeyUp();
                    }
                    return true;
                }
                return false;
            }
        });



        // The corner radius of 30 units and the stroke of 5 units are both converted with scaleX.
        int cornerRadioTemp = Gonzalez.getInstance().scaleX(30);
        int strokeTemp = Gonzalez.getInstance().scaleX(5);
        // The two states share fill, radius and stroke width and differ only in stroke colour:
        // transparent when idle and white when focused. The outline therefore appears on focus
        // without any change in size.
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(main.getContext().getResources().getColor(R.color.a05_white));
        normal.setCornerRadius(cornerRadioTemp);
        normal.setStroke(strokeTemp, main.getContext().getResources().getColor(R.color.transparent));
        GradientDrawable focus = new GradientDrawable();
        focus.setColor(main.getContext().getResources().getColor(R.color.a05_white));
        focus.setCornerRadius(cornerRadioTemp);
        focus.setStroke(strokeTemp, main.getContext().getResources().getColor(R.color.white));
        StateListDrawable background = new StateListDrawable();
        // The focused entry must come before the empty state set, because StateListDrawable uses
        // the first matching entry and an empty set matches every state.
        background.addState(new int[]{android.R.attr.state_focused}, focus);
        background.addState(new int[]{}, normal);
        main.setBackground(background);

    }

    /**
     * This is the callback the key listener reads. It is set to null on detach.
     */
    private OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback;
    /**
     * Copy kept by setCallback so the active callback can be restored at the next bind.
     */
    private OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback registeredCallback;

    /**
     * Sets both copies. Passing null disables key forwarding for this holder, even after later
     * binds, until a non-null callback is set again.
     */
    public void setCallback(OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {
        this.callback = callback;
        this.registeredCallback = callback;
    }


    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Dropping the callback and the listeners stops a detached view from forwarding keys or
        // clicks. onBindViewHolder reinstalls all of them.
        callback = null;
        if(main != null) {
            main.setOnKeyListener(null);
            main.setOnClickListener(null);
            main.setOnFocusChangeListener(null);
        }
    }

}
