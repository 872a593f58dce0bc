/*
 * One app the server recommends for opening a file type: the type number, the app's name and its
 * id in the app market.
 */
package com.dalsaria.yggdrasill.filemanager.filelist.downloadapp.vm;

public class RecommendApp {
    private int type;
    private String name;
    private int appId;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getAppId() {
        return appId;
    }
}
