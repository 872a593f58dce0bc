/*
 * Wraps a WallpaperBean through ModelHolder and adds a select flag. The flag starts false and can
 * be read or written directly or through isSelect and setSelect.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.vm;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.model.ModelHolder;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;

public class WallpaperBeanVm extends ModelHolder<WallpaperBean> {
    public boolean select;

    public WallpaperBeanVm(@NonNull WallpaperBean value) {
        super(value);
    }

    public boolean isSelect () {
        return select;
    }

    public void setSelect (boolean select) {
        this.select = select;
    }
}
