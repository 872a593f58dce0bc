/*
 * Creates OpenAbilityType2Sub4ViewHolder instances with a shared item source, package name and
 * callback. It keeps the last holder it created, and when the parent view leaves the window it
 * detaches that holder and clears the callback on both.
 */
package com.dalsaria.launcher.ability.owner;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ability.Ability;
import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.wangjie.seizerecyclerview.a.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class OpenAbilityType2Sub4ViewHolderOwner extends ViewHolderOwner {
    private BaseListData<Ability.Item> adapter;
    /**
     * Only the most recently created holder is kept, so detach cleanup reaches just that one.
     */
    private OpenAbilityType2Sub4ViewHolder holder;
    private String packageName;
    private OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback;

    public OpenAbilityType2Sub4ViewHolderOwner(Context context, BaseListData<Ability.Item> adapter, String packageName) {
        super(context);
        this.adapter = adapter;
        this.packageName = packageName;
    }

    @Override
    public void onParentViewDetachedFromWindow() {
        super.onParentViewDetachedFromWindow();
        if (null != holder) {
            holder.onViewDetachedFromWindow();
            holder.setCallback(null);
            // Clearing the owner's own callback as well means holders created later get null until
            // setCallback is called again.
            setCallback(null);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        holder = new OpenAbilityType2Sub4ViewHolder(adapter, parent, packageName);
        holder.setCallback(callback);
        return holder;
    }

    /**
     * Applies only to holders created afterwards; the holder already made keeps the callback it
     * was given.
     */
    public void setCallback(OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {
        this.callback = callback;
    }
}
