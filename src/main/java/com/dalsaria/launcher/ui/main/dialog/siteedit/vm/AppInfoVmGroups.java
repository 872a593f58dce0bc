/*
 * Holds an ordered list of AppInfoVm groups. addGroup appends to it, and getGroups returns that
 * same live list rather than a copy.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.vm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppInfoVmGroups implements Serializable {

    List<List<AppInfoVm>> groups = new ArrayList<>();

    public AppInfoVmGroups () {
    }

    public List<List<AppInfoVm>> getGroups () {
        return groups;
    }

    public void addGroup (List<AppInfoVm> item) {
        groups.add(item);
    }
}
