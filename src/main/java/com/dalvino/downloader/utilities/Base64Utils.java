/*
 * Base64 for the DES-encrypted strings exchanged with the app-store server.
 */
package com.dalvino.downloader.utilities;

import android.util.Base64;

public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
