/*
 * Builds a seize recycler adapter around exactly one seize adapter by passing it in as a
 * one-element array.
 */
package com.dalsaria.launcher.ui.base.adapter;

import com.wangjie.seizerecyclerview.SeizeAdapter;

/**
 * 通过单个item创建适配器
 */

public class BaseAdapterHelper extends com.wangjie.seizerecyclerview.SeizeRecyclerAdapter {

    public static BaseAdapterHelper create(SeizeAdapter item) {
        BaseAdapterHelper helper = new BaseAdapterHelper();
        helper.setSeizeAdapters(new SeizeAdapter[]{item});
        return helper;
    }

    public static BaseAdapterHelper wrap(SeizeAdapter item) {
        // Same as create; both return a new helper each call.
        return create(item);
    }

}
