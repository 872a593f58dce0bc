package com.dalsaria.launcher.ability.owner;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalsaria.launcher.ability.Ability;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.c_2;
import com.wangjie.seizerecyclerview.f;

public class OpenAbilityIndicatorViewHolder extends c_2 {

    private BaseListData<Ability.Item> commonMultiSeizeAdapter;

    public OpenAbilityIndicatorViewHolder(BaseListData<Ability.Item> adapter, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_ability_indicator, parent,false));
        this.commonMultiSeizeAdapter = adapter;
    }

    @Override
    public void onBindViewHolder(c_2 holder, f payloads) {
    }

}
