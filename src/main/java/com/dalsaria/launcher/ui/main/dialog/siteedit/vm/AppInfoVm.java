/*
 * Wraps an AppInfo record, handed to ModelHolder in the constructor, and adds state for the view:
 * a selection type, a package name list, a map of third-party app entries and a package name. Each
 * is set and read through plain accessors, and none is checked or derived from the wrapped record.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.vm;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.model.ModelHolder;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;

import java.util.LinkedHashMap;

public class AppInfoVm extends ModelHolder<AppInfo> {
    public @interface ISelectionType {
    }
    /**
     * The field is tagged with ISelectionType, which declares no elements. The tag does not limit
     * the values setType accepts, since setType takes a plain int.
     */
    @ISelectionType
    int type;
    String packageNameList;
    /**
     * LinkedHashMap keeps insertion order, so iteration returns entries in the order the caller
     * added them.
     */
    LinkedHashMap<String, ThirdpartAppBean> thirdpartApps;
    String packName;

    public AppInfoVm(@NonNull AppInfo value) {
        super(value);
    }

    public void setPackageNameList(String packageNameList) {
        this.packageNameList = packageNameList;
    }

    public LinkedHashMap<String, ThirdpartAppBean> getThirdpartApps () {
        return thirdpartApps;
    }

    public void setThirdpartApps (LinkedHashMap<String, ThirdpartAppBean> thirdpartApps) {
        this.thirdpartApps = thirdpartApps;
    }

    public int getType () {
        return type;
    }

    public void setType (int type) {
        this.type = type;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    /**
     * Reports only packageNameList and type. The wrapped record, the app map and packName are left
     * out.
     */
    @Override
    public String toString() {
        return "AppInfoVm{" +
                ", packageNameList='" + packageNameList + '\'' +
                ", type=" + type +
                '}';
    }
}
