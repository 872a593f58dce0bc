/*
 * Turns one RecommendAppBean into app view models for a category row. loadRecommend and loadList
 * wrap the bean's recommend and list arrays as AppVm objects typed 1000 and 1001. mergeApps then
 * joins them into allApps, recommended apps first, and adds each app's package name, lowercased
 * and trimmed, to packageNames. Calls must go in this order: load or set both lists, then merge;
 * AppTypeViewHolder shows allApps.
 */
package com.dalsaria.launcher.ui.necessary.vm;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.model.ModelHolder;
import com.dalsaria.launcher.dal.http.pojo.AppDemoBean;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @see RecommendAppBean
 */
public class RecommendAppBeanVm extends ModelHolder<RecommendAppBean> {

    private List<AppVm> recommend;
    private List<AppVm> list;
    private List<AppVm> allApps = new ArrayList<>();
    private List<String> packageNames = new ArrayList<>();

    public RecommendAppBeanVm(@NonNull RecommendAppBean model) {
        super(model);
    }

    public List<AppVm> getAllApps() {
        return allApps;
    }

    /**
     * When no recommend list is set, a new empty list is returned on each call, so items added to
     * it are not kept.
     */
    public List<AppVm> getRecommend() {
        return recommend == null ? new ArrayList<AppVm>() : recommend;
    }

    public List<AppVm> getList() {
        return list;
    }

    /**
     * Each call replaces the list with fresh AppVm objects, so the earlier ones are dropped along
     * with their selection and download state.
     */
    public void loadRecommend() {
        recommend = new ArrayList<>();
        recommend.clear();

        for (AppDemoBean bean : getModel().recommend) {
            AppVm appVm = new AppVm(bean);
            appVm.setType(1000);
            recommend.add(appVm);
        }
    }


    public void loadList() {
        list = new ArrayList<>();
        list.clear();

        for (AppDemoBean bean : getModel().list) {
            AppVm appVm = new AppVm(bean);
            appVm.setType(1001);
            list.add(appVm);
        }
    }

    public void setRecommend(List<AppVm> recommend) {
        this.recommend = recommend;
    }

    public void setList(List<AppVm> list) {
        this.list = list;
    }

    /**
     * Both recommend and list must be non-null here, because addAll throws on null. A package name
     * of " Com.A " becomes "com.a", and packageNames is rebuilt to match allApps on each call.
     */
    public void mergeApps() {
        allApps.clear();
        packageNames.clear();
        allApps.addAll(recommend);
        allApps.addAll(list);
        int size = allApps.size();
        for (int i = 0; i < size; i++) {
            AppDemoBean model = allApps.get(i).getModel();
            packageNames.add(model.packname.toLowerCase().trim());
        }
    }

    public List<String> getPackageNames() {
        return packageNames;
    }
}
