/*
 * Holds apps split into groups, each group a list of app view models, and counts the apps across
 * all groups.
 */
package com.dalsaria.launcher.ui.main.dialog.group;

import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;

import java.util.List;

public class AppGroupList extends BaseListData<List<AppInfoVm>> {
    /**
     * Sums the group sizes, so groups of 3 and 2 give 5 and no groups give 0.
     */
    public int countApps() {
        int total = 0;
        for (int groupIndex = 0; groupIndex < getList().size(); groupIndex++) {
            List<AppInfoVm> group = getList().get(groupIndex);
            total += group.size();
        }
        return total;
    }
}
