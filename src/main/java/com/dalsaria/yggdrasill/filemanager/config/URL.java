/*
 * Holds the server address and the request URL for recommended download apps.
 */
package com.dalsaria.yggdrasill.filemanager.config;

public final class URL {

    private static final String HOST = "http://api.appstore.example";

    /**
     * 获取推荐下载应用
     */
    public static final String DOWNLOAD_APP_RECOMMEND = HOST + "/os/other/defaultapp/";

}
