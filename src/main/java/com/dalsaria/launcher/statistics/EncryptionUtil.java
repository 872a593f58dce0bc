/*
 * URL-encoding (UTF-8) of the report lines before they are packed into an upload.
 */
package com.dalsaria.launcher.statistics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class EncryptionUtil {

    private EncryptionUtil() {
    }

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
