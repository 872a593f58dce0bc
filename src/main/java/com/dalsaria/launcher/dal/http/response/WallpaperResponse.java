/*
 * Plain public-field response: a status code, a message and a WallpaperBean list.
 */
package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;

import java.util.List;

public class WallpaperResponse {

    public int code;
    public String msg;
    public List<WallpaperBean> imgs;
}
