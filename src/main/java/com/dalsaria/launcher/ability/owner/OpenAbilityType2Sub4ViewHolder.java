/*
 * Shows one item as a focusable image tile in a seize recycler list. On each bind it looks up the
 * item by its sub-source position and loads the item's picture with Glide. It also gives the tile
 * a scale-on-focus effect, a click that sends the open-ability intent, and a rounded background
 * with a white stroke while focused. DPAD down and up presses go to the callback set through
 * setCallback, which is read only when a key arrives. Detaching from the window removes the
 * listeners again, and the next bind installs them anew.
 */
package com.dalsaria.launcher.ability.owner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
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
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.library.imageLoader.ImageLoadCallbacks;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class OpenAbilityType2Sub4ViewHolder extends BaseViewHolder {
    private static final String TAG = "Type2ViewHolder";

    /**
     * Item source, indexed by the seize sub-source position rather than by the adapter position.
     */
    private BaseListData<Ability.Item> commonMultiSeizeAdapter;
    private GonImageView main;
    /**
     * Its listeners and placeholder are cleared on detach, and only when it is non-null.
     */
    private ImageRequest build;
    private String packageName;
    /**
     * Target for DPAD up/down presses; may be null, in which case those presses are still consumed
     * without any action.
     */
    private OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback;

    public OpenAbilityType2Sub4ViewHolder(BaseListData<Ability.Item> commonMultiSeizeAdapter, ViewGroup parent, String packageName) {
        // attachToRoot is false because the recycler view attaches the item view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_ability_type_2_sub_4, parent, false));
        this.commonMultiSeizeAdapter = commonMultiSeizeAdapter;
        main = itemView.findViewById(R.id.iv_main);
        this.packageName = packageName;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition payload) {
        // The item is fetched once per bind and captured by the click listener, while the position
        // is read again at click time.
        Ability.Item item = commonMultiSeizeAdapter.getItem(getSeizePosition().getSubSourcePosition());
        main.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewAnimUtil.scaleView(v, hasFocus ? 1.13F : 1);
            }
        });
        // The click listener captures the application context rather than the view's own context.
        Context applicationContext = main.getContext().getApplicationContext();
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenAbilityUtils.sendOpenAbilityIntent(applicationContext, packageName, item, getSeizePosition().getSubSourcePosition());
            }
        });

        // Both axes scale 4 design units to screen pixels separately, so the padding follows
        // non-uniform screen scaling.
        int paddingX = Gonzalez.getInstance().scaleX(4);
        int paddingY = Gonzalez.getInstance().scaleY(4);
        main.setGonPadding(paddingX, paddingY, paddingX, paddingY);
        // Loading into the ImageView lets Glide replace any earlier request on the same view when
        // the holder is rebound.
        Glide.with(main.getContext())
                .load(item.getPicUrl())
                .into(main);


        main.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled. Returning true even with no callback stops the
                // default focus move. Left, right and all other keys return false and keep their
                // normal handling.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (callback != null) {
                        callback.onKeyDown();
                    }
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (callback != null) {
                        callback.onKeyUp();
                    }
                    return true;
                }
                return false;
            }
        });

        // The radius and the stroke both use scaleX, so the corner and the border scale by the
        // same factor.
        int roundRadius = Gonzalez.getInstance().scaleX(30);
        int strokeWidth = Gonzalez.getInstance().scaleX(5);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(main.getContext().getResources().getColor(R.color.a05_white));
        normal.setCornerRadius(roundRadius);
        normal.setStroke(strokeWidth, main.getContext().getResources().getColor(R.color.transparent));

        // The focus drawable matches the normal one except for the stroke colour. Focus then
        // changes only the border, not the fill or the size.
        GradientDrawable focus = new GradientDrawable();
        focus.setColor(main.getContext().getResources().getColor(R.color.a05_white));
        focus.setCornerRadius(roundRadius);
        focus.setStroke(strokeWidth, main.getContext().getResources().getColor(R.color.white));

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable takes the first state set that matches, in the order added. The
        // focused entry must come before the empty wildcard, or the normal drawable would always
        // win.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focus);
        stateListDrawable.addState(new int[]{}, normal);

        main.setBackground(stateListDrawable);
    }

    /**
     * Clears the listeners and placeholder on the image request, so that request keeps no
     * references into this holder once it is detached.
     */
    private void releaseGlideImageConfig() {
        if (build != null) {
            build.setCompletedListener((ImageLoadCallbacks.CompletedListener) null);
            build.setResourceListener((ImageLoadCallbacks.ResourceListener) null);
            build.setPlaceholder(null);
            build.setExceptionListener((ImageLoadCallbacks.ExceptionListener) null);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Listeners are dropped here and reinstalled by onBindViewHolder, so a holder that is
        // detached and then rebound works again.
        Log.e(TAG, "onViewDetachedFromWindow");
        if (main != null) {
            main.setOnKeyListener(null);
            main.setOnClickListener(null);
            main.setOnFocusChangeListener(null);
        }
        releaseGlideImageConfig();
        super.onViewDetachedFromWindow();
    }

    /**
     * Because the key listener reads the field at key time, a callback set after binding still
     * takes effect.
     */
    public void setCallback(OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {
        this.callback = callback;
    }
}
