/*
 * Tells network addresses (http or https URLs) apart from local paths, resource names and other
 * image sources.
 */
package com.dalsaria.library.utils;

public final class UrlUtils {

    private UrlUtils() {
    }

    public static boolean isNetUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isUrl(String url) {
        return isNetUrl(url);
    }
}
