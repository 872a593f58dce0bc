/*
 * Supplies URL strings: withPrefix prepends the getPrefix value unless the input already contains
 * it, and a null input throws; getServerUrl picks the report address by the official flag.
 */
package com.dalsaria.launcher.dal.http.url;

public final class UrlHelper {

    public static String getPrefix() {
        return "";
    }

    public static String withPrefix(String original) {
        String prefix = getPrefix();
        if (!original.contains(prefix)) {
            return prefix + original;
        }
        return original;
    }

    /**
     * 客户端服务上报地址，official 选择正式服务器
     */
    public static String getServerUrl(boolean official) {
        return official ? "http://stats.example/util-servlet/clientserviceup"
                : "http://stats-test.example/util-servlet/clientserviceup";
    }
}
