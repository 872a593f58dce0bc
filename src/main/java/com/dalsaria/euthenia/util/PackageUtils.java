/*
 * Small null-tolerant string and equality helpers, plus a parser that pulls the h5Url value out of
 * a comma-separated key:value string.
 */
package com.dalsaria.euthenia.util;

import android.text.TextUtils;

import com.dalsaria.euthenia.provider.bll.exception.AdException;

public final class PackageUtils {

    private PackageUtils() {
    }

    /**
     * 判断cs 是否为空
     *
     * @param cs 字符串序列
     * @return 返回是否空
     */
    public static boolean isBlank(CharSequence cs) {
        // Whitespace-only text counts as blank, e.g. "  " gives true.
        return (cs == null) || (cs.toString().trim().length() == 0);
    }

    /**
     * 判断两个对象是否相同
     *
     * @param thisStr 对象1
     * @param thatStr 对象2
     * @return 返回判断结果
     */
    public static boolean isEqual(Object thisStr, Object thatStr) {
        return thisStr == thatStr || (thisStr != null && thisStr.equals(thatStr));
    }

    /**
     * Returns everything after the first colon of the first comma-separated part starting with
     * h5Url, e.g. "a:1,h5Url:p:q" gives "p:q". Null or empty input returns "" quietly; other input
     * with no such part, or with an empty value, throws AdException.
     */
    public static String parseH5Url(String str) {
        String h5Url = "";
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split(",");
            for (String s : split) {
                if (s.startsWith("h5Url") && s.contains(":")) {
                    h5Url = s.substring(s.indexOf(':') + 1, s.length());
                    break;
                }
            }
            if (TextUtils.isEmpty(h5Url)) {
                throw new AdException("clickParams or h5Url Failure to conform to specifications!");
            }
        }
        return h5Url;
    }


}
