/*
 * Creates OpenAbilityType2Sub1ViewHolder cells for the seize recycler view and hands each one the
 * owner's pager callback. Only the most recently created holder is remembered. When the parent
 * detaches, that one holder is detached and its callback is nulled, and the owner's own callback
 * is cleared as well. Holders created after that get a null callback unless setCallback is called
 * again.
 */
package com.dalsaria.launcher.ability.owner;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ability.Ability;
import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.wangjie.seizerecyclerview.a.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class OpenAbilityType2Sub1ViewHolderOwner extends ViewHolderOwner {

    private BaseListData<Ability.Item> adapter;
    private String packageName;

    public OpenAbilityType2Sub1ViewHolderOwner(Context context, BaseListData<Ability.Item> adapter, String packageName) {
        super(context);
        this.adapter = adapter;
        this.packageName = packageName;
    }

    @Override
    public void onParentViewDetachedFromWindow() {
        super.onParentViewDetachedFromWindow();
        // Earlier holders made by this owner are not reached here, because each createViewHolder
        // call overwrites the field.
        if(holder != null) {
            holder.onViewDetachedFromWindow();
            holder.setCallback(null);
            setCallback(null);
        }
    }

    private OpenAbilityType2Sub1ViewHolder holder;
    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        holder =  new OpenAbilityType2Sub1ViewHolder(adapter, parent, packageName);
        // The holder copies the callback only at creation, so the owner's callback must be set
        // first. Later owner setCallback calls do not reach holders that already exist.
        holder.setCallback(callback);
        return holder;
    }

    private OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback;

    public void setCallback(OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {
        this.callback = callback;
    }
}
