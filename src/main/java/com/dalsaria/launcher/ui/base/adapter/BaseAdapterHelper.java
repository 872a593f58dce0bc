package com.dalsaria.launcher.ui.base.adapter;

import com.wangjie.seizerecyclerview.e;

/**
 * 通过单个item创建适配器
 */

public class BaseAdapterHelper extends com.wangjie.seizerecyclerview.a_2 {

    public static BaseAdapterHelper create(e item) {
        BaseAdapterHelper helper = new BaseAdapterHelper();
        helper.a(new e[]{item});
        return helper;
    }

    public static BaseAdapterHelper wrap(e item) {
        return create(item);
    }

}
