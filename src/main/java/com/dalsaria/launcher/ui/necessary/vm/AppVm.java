/*
 * Wraps one AppDemoBean with the UI state for one app: a title, a checksum string, download
 * progress and status (idle at first), a selection flag and a view type. The type defaults to
 * 1001, the plain list item, and RecommendAppBeanVm sets 1000 for recommended apps;
 * AppTypeViewHolder picks the item factory from this type.
 */
package com.dalsaria.launcher.ui.necessary.vm;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.model.ModelHolder;
import com.dalsaria.launcher.dal.http.pojo.AppDemoBean;
import com.dalsaria.downloader.entities.DownloadStatus;

/**
 * @see com.dalsaria.launcher.dal.http.pojo.AppDemoBean
 */
public class AppVm extends ModelHolder<AppDemoBean> {

    public String title;
    public String md5v;
    public int progress;
    public DownloadStatus downloadStatus = DownloadStatus.idle;
    public int type = 1001;
    public boolean selected;

    public AppVm(@NonNull AppDemoBean model) {
        super(model);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
