/*
 * Holds the default open-ability cell. The constructor inflates the default item layout without
 * attaching it to the parent and keeps the shared list data, so a bind can look up an item by its
 * position.
 */
package com.dalsaria.launcher.ability.owner;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalsaria.launcher.ability.Ability;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class OpenAbilityDefaultViewHolder extends BaseViewHolder {

    private BaseListData<Ability.Item> commonMultiSeizeAdapter;

    public OpenAbilityDefaultViewHolder(BaseListData<Ability.Item> adapter, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_ability_default, parent,false));
        this.commonMultiSeizeAdapter = adapter;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition payloads) {
        // The item is read by its position within this cell's own sub-list. Nothing from it is put
        // into the view, so the inflated layout shows as defined.
        Ability.Item item = commonMultiSeizeAdapter.getItem(getSeizePosition().getSubSourcePosition());
    }

}
