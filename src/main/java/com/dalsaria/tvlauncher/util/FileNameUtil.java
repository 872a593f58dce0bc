/*
 * The file name for a download: the last path segment of its url, without the query.
 */
package com.dalsaria.tvlauncher.util;

public final class FileNameUtil {

    private FileNameUtil() {
    }

    public static String getFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
