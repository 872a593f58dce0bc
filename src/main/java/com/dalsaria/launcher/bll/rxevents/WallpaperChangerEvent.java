/*
 * Carries the WallpaperBean in a public field, so code can read or replace it without accessors.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;

import java.io.Serializable;

public class WallpaperChangerEvent implements Serializable {
    public WallpaperBean wallpaperBean;

    public WallpaperChangerEvent(WallpaperBean wallpaperBean) {
        this.wallpaperBean = wallpaperBean;
    }
}
