/*
 * Public-field response holding msg, code, num, tmp and a list of WallpaperTitleBean entries.
 */
package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;

import java.util.List;

public class WallpaperTitleResponse {

    public String msg;
    public int code;
    public int num;
    public String tmp;
    public List<WallpaperTitleBean> data;
}
