package com.dalsaria.launcher.ability.owner;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ability.Ability;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.wangjie.seizerecyclerview.a.d;
import com.wangjie.seizerecyclerview.c_2;

public class OpenAbilityDefaultViewHolderOwner extends d {

    private BaseListData<Ability.Item> adapter;

    public OpenAbilityDefaultViewHolderOwner(Context context, BaseListData<Ability.Item> adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public c_2 createViewHolder(ViewGroup parent) {
        return new OpenAbilityDefaultViewHolder(adapter, parent);
    }

}
