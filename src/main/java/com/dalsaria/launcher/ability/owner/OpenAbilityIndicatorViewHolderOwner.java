/*
 * Builds indicator cells for the seize recycler view. Each createViewHolder call returns a fresh
 * OpenAbilityIndicatorViewHolder over the list data given at construction, and the owner keeps no
 * reference to the holders it makes.
 */
package com.dalsaria.launcher.ability.owner;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ability.Ability;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.wangjie.seizerecyclerview.a.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class OpenAbilityIndicatorViewHolderOwner extends ViewHolderOwner {

    private BaseListData<Ability.Item> adapter;

    public OpenAbilityIndicatorViewHolderOwner(Context context, BaseListData<Ability.Item> adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new OpenAbilityIndicatorViewHolder(adapter, parent);
    }

}
