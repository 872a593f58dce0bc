/*
 * Inner list of one category row on the "TV necessary" screen: the row's AppVm items. The row
 * holder (AppTypeViewHolder) sets the view type function and registers the recommend-card and
 * plain-item holder factories for the types 1000 and 1001.
 */
package com.dalsaria.launcher.ui.necessary.adapter;

import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;

public class AppAdapter extends BaseListData<AppVm> {
}
